/*
 * Error handler for the summary request. It stops both the progress dialog and the pull-to-refresh
 * spinner so neither stays up after a failure, then has VolleyErrorHandler show a message for the
 * error.
 */
package com.galretix.dscp.ui.admin;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class CountPeopleErrorListener implements Response.ErrorListener {

	final AdminCountPeopleActivity activity;

	CountPeopleErrorListener(AdminCountPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.dismissProgressDialog();
		activity.refreshLayout.setRefreshing(false);
		VolleyErrorHandler volleyErrorHandler = new VolleyErrorHandler(error,
				activity);
		volleyErrorHandler.showErrorMessage();
	}
}
