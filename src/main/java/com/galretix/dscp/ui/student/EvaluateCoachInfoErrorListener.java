/*
 * Hands a failed coach-info request to VolleyErrorHandler with the evaluation activity. Unlike the
 * post error listener, it does not dismiss the progress dialog.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class EvaluateCoachInfoErrorListener implements Response.ErrorListener {
	final StudentEvaluateCoachActivity activity;
	
	EvaluateCoachInfoErrorListener(StudentEvaluateCoachActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		new VolleyErrorHandler(error, activity);
	}
}
