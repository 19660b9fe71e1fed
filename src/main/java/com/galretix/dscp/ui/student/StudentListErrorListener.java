/*
 * Error path of the student list request in StudentEvaluateFragment: stops the progress,
 * pull-to-refresh and load-more indicators and steps page back by one.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class StudentListErrorListener implements Response.ErrorListener{
	final StudentEvaluateFragment fragment;
	StudentListErrorListener(StudentEvaluateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		fragment.dismissProgress();
		fragment.refreshLayout.setRefreshing(false);
		fragment.refreshLayout.setLoading(false);
		fragment.page--;
		new VolleyErrorHandler(error, fragment.getActivity());
	}
}
