/*
 * Error listener for StudentNeedPayActivity requests with no dialog to close; it only shows the
 * error through VolleyErrorHandler.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class StudentNeedPayErrorLogListener
		implements Response.ErrorListener {
	final StudentNeedPayActivity activity;

	StudentNeedPayErrorLogListener(StudentNeedPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		new VolleyErrorHandler(error, activity).showErrorMessage();
	}
}
