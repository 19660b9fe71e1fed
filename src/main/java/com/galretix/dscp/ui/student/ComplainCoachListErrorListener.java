/*
 * Closes the complaint screen's progress dialog when loading the complaint options fails; nothing
 * else is shown.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ComplainCoachListErrorListener implements Response.ErrorListener{
	final StudentComplainCoachActivity activity;
	
	ComplainCoachListErrorListener(StudentComplainCoachActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgressDialog();
	}
}
