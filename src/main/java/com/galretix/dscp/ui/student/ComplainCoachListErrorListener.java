package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A network error only closes the progress dialog.
 */
final class ComplainCoachListErrorListener implements Response.ErrorListener{
	final StudentComplainCoachActivity activity;
	
	ComplainCoachListErrorListener(StudentComplainCoachActivity studentcomplaincoachactivity){
		activity = studentcomplaincoachactivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyerror) {
		activity.dismissProgressDialog();
	}
}
