package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

/**
 * On request failure it clears indicators and steps the page back, so the next load asks for the
 * same page again.
 */
final class ComplainErrorListener
  implements Response.ErrorListener
{
  final ComplainListFragment fragment;

  ComplainErrorListener(ComplainListFragment paramComplainListFragment)
  {
    this.fragment = paramComplainListFragment;
  }

  @Override
  public final void onErrorResponse(VolleyError paramVolleyError)
  {
    this.fragment.activity.dismissProgressDialog();
    this.fragment.refreshLayout.setRefreshing(false);
    this.fragment.refreshLayout.setLoading(false);
    ComplainListFragment currentFragment = this.fragment;
    // A failed first or refresh load was never incremented, so nothing is undone there.
    if (currentFragment.pageIndex > 0)
      currentFragment.pageIndex = -1 + currentFragment.pageIndex;
    new VolleyErrorHandler(paramVolleyError, this.fragment.getActivity());
  }
}
