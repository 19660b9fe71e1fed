/*
 * On a failed evaluation post, closes the progress dialog and then passes the error to
 * VolleyErrorHandler with the activity.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class EvaluateCoachPostErrorListener implements Response.ErrorListener {
	final StudentEvaluateCoachActivity activity;
	
	EvaluateCoachPostErrorListener(StudentEvaluateCoachActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgressDialog();
		new VolleyErrorHandler(error, activity);
	}
}
