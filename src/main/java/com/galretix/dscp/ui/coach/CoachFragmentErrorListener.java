/*
 * Error callback for an EvaluateListFragment request. It dismisses the host activity's progress
 * dialog, stops both the pull-to-refresh and load-more indicators, and passes the error to
 * VolleyErrorHandler. It then steps pageIndex back, so 3 becomes 2 while 0 stays 0.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class CoachFragmentErrorListener implements Response.ErrorListener{
	private final EvaluateListFragment fragment;
	CoachFragmentErrorListener(EvaluateListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		fragment.activity.dismissProgressDialog();
		fragment.refreshLayout.setRefreshing(false);
		fragment.refreshLayout.setLoading(false);
		new VolleyErrorHandler(error, fragment.getActivity());
		// Undoes the advance made before a load-more; a first or refresh load made none.
		if (fragment.pageIndex > 0) {
			fragment.pageIndex -= 1;
		}
	}

}
