/*
 * Volley failure handler for the admin home request. It closes the activity's progress dialog
 * first, so the spinner never stays up after an error, then lets VolleyErrorHandler show a message
 * for the error.
 */
package com.galretix.dscp.ui.admin;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class AdminHomeErrorListener implements Response.ErrorListener {

	final AdminNewHomeActivity activity;

	AdminHomeErrorListener(AdminNewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.dismissProgressDialog();
		VolleyErrorHandler volleyErrorHandler = new VolleyErrorHandler(
				error, activity);
		volleyErrorHandler.showErrorMessage();
	}
}
