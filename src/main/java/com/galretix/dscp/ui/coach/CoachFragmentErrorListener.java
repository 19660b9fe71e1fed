package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

/**
 * Error path for paged evaluation loading: stops both refresh indicators and steps the page index
 * back so the failed page is asked for again.
 */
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
		// Assumes pageIndex was advanced before the request was sent.
		fragment.pageIndex -= 1;
	}

}
