/*
 * Handles a Volley error for the order list of CoachOrdersActivity. It closes the progress dialog
 * and lets VolleyErrorHandler show a message built from the error and the activity context.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class OrdersErrorListener implements Response.ErrorListener {

	final CoachOrdersActivity activity;

	OrdersErrorListener(CoachOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		this.activity.dismissProgressDialog();
		if (error != null) {
			if (error.getMessage() != null) {
				String e = error.getMessage();
			}
		}
		VolleyErrorHandler errorHandler = new VolleyErrorHandler(error, this.activity.context);
		errorHandler.showErrorMessage();
	}
}
