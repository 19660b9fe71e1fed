/*
 * Failure path for the forget-password Volley request. It closes the progress dialog, then hands
 * the error to VolleyErrorHandler, which shows a message on the activity.
 */
package com.galretix.dscp.ui.common;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class ForgetPasswordErrorListener implements Response.ErrorListener {
	final ForgetPasswordActivity activity;

	ForgetPasswordErrorListener(ForgetPasswordActivity forgetPasswordActivity) {
		this.activity = forgetPasswordActivity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.dismissProgressDialog();
		VolleyErrorHandler errorHandler = new VolleyErrorHandler(error, activity);
		errorHandler.showErrorMessage();
	}
}
