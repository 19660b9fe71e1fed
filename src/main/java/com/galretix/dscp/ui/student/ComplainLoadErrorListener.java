/*
 * Handles a failed complaint page load for StudentCoachBookFragment. pageIndex is stepped back,
 * never below 0, so the next load-more asks for the same page again. The dialog and both swipe
 * indicators are stopped before the error is shown.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

/**
 * 加载失败时回退页码并提示错误
 * */
final class ComplainLoadErrorListener
  implements Response.ErrorListener
{
  final StudentCoachBookFragment fragment;

  ComplainLoadErrorListener(StudentCoachBookFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onErrorResponse(VolleyError error)
  {
    if (this.fragment.pageIndex > 0)
      this.fragment.pageIndex = (-1 + this.fragment.pageIndex);
    this.fragment.dismissLoadingDialog();
    this.fragment.swipeRefresh.setRefreshing(false);
    this.fragment.swipeRefresh.setLoading(false);
    new VolleyErrorHandler(error, this.fragment.getActivity()).showErrorMessage();
  }
}
