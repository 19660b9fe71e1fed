/*
 * Error handler that only closes the progress dialog. Unlike CountPeopleErrorListener, it shows no
 * message and leaves the refresh spinner alone.
 */
package com.galretix.dscp.ui.admin;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CountPeopleErrorDismissListener implements Response.ErrorListener {

	final AdminCountPeopleActivity activity;

	CountPeopleErrorDismissListener(AdminCountPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError arg0) {
		activity.dismissProgressDialog();
	}
}
