/*
 * Handles a failed complaint-list request for ComplainListFragment: it closes the progress dialog,
 * stops both swipe indicators, steps back the page counter that ComplainLoadListener advanced, and
 * passes the error and activity to VolleyErrorHandler. If loading page 1 fails, pageIndex returns
 * to 0, so the next pull-up asks for offset 30 again.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class ComplainErrorListener
  implements Response.ErrorListener
{
  final ComplainListFragment fragment;

  ComplainErrorListener(ComplainListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onErrorResponse(VolleyError error)
  {
    this.fragment.activity.dismissProgressDialog();
    this.fragment.refreshLayout.setRefreshing(false);
    this.fragment.refreshLayout.setLoading(false);
    // A failed first or refresh load was never incremented, so nothing is undone there.
    if (this.fragment.pageIndex > 0)
      this.fragment.pageIndex = -1 + this.fragment.pageIndex;
    new VolleyErrorHandler(error, this.fragment.getActivity());
  }
}
