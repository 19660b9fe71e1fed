/*
 * Closes the complaint screen's progress dialog when the complaint submission fails; nothing else
 * is shown.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ComplainCoachSubmitErrorListener implements Response.ErrorListener {
	final StudentComplainCoachActivity activity;
	
	ComplainCoachSubmitErrorListener(StudentComplainCoachActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgressDialog();
	}
}
