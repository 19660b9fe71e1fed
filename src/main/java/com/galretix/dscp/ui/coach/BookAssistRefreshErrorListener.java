/*
 * Volley error callback for the pull-to-refresh reload of booking info. It stops the refresh
 * spinner and the progress dialog and, unlike BookAssistErrorListener, shows no error message.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class BookAssistRefreshErrorListener implements Response.ErrorListener {
	BookAssistRefreshErrorListener(CoachBookAssistActivityNew activity) {
		this.activity = activity;
	}
	
	final CoachBookAssistActivityNew activity;

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.refreshLayout.setRefreshing(false);
		activity.dismissProgressDialog();
		CoachBookAssistActivityNew.ignoreRequestResult();
	}
}
