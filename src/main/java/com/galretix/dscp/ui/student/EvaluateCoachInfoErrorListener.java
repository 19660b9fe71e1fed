package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

/**
 * Errors are passed to VolleyErrorHandler; this listener does not dismiss a progress dialog.
 */
final class EvaluateCoachInfoErrorListener implements Response.ErrorListener {
	final StudentEvaluateCoachActivity activity;
	
	EvaluateCoachInfoErrorListener(StudentEvaluateCoachActivity studentevaluatecoachactivity){
		activity = studentevaluatecoachactivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyerror) {
		new VolleyErrorHandler(volleyerror, activity);
	}
}
