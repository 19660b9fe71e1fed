/*
 * Error listener for StudentNeedPayActivity requests that run with a progress dialog: it dismisses
 * the dialog first, then shows the error through VolleyErrorHandler.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class StudentNeedPayDismissErrorListener
		implements Response.ErrorListener {
	final StudentNeedPayActivity activity;

	StudentNeedPayDismissErrorListener(StudentNeedPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.dismissProgressDialog();
		new VolleyErrorHandler(error, activity).showErrorMessage();
	}
}
