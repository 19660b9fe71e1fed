/*
 * Passes any Volley failure of the update check to VolleyErrorHandler, which shows a message using
 * the checker's context; forceUpdate and the dialog are left untouched.
 */
package com.galretix.dscp.ui.welcome;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class UpdateErrorListener implements Response.ErrorListener {
	final AppUpdateChecker checker;
	@Override
	public final void onErrorResponse(VolleyError error) {
		new VolleyErrorHandler(error, checker.context)
				.showErrorMessage();
	}

	UpdateErrorListener(AppUpdateChecker checker) {
		this.checker = checker;
	}
}
