/*
 * Failure handler for the request sent by AdminPersonalInfoLoader. It reaches the screen through
 * the loader's activity field, closes its progress dialog and has VolleyErrorHandler show a
 * message for the error.
 */
package com.galretix.dscp.ui.admin;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class AdminPersonalInfoErrorListener implements Response.ErrorListener {

	final AdminPersonalInfoLoader loader;

	AdminPersonalInfoErrorListener(AdminPersonalInfoLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		loader.activity.dismissProgressDialog();
		VolleyErrorHandler volleyErrorHandler = new VolleyErrorHandler(error,
				loader.activity);
		volleyErrorHandler.showErrorMessage();
	}
}
