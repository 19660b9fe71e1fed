/*
 * Volley error callback for the booking-assist load request. It hides the progress dialog, reports
 * the load as failed to the activity, then shows a message built from the Volley error.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.galretix.dscp.util.VolleyErrorHandler;

final class BookAssistErrorListener implements Response.ErrorListener {
	BookAssistErrorListener(CoachBookAssistActivityNew activity) {
		this.activity = activity;
	}
	
	final CoachBookAssistActivityNew activity;

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.dismissProgressDialog();
		CoachBookAssistActivityNew.showLoadFailed(activity);
		new VolleyErrorHandler(error, activity).showErrorMessage();
	}
}
