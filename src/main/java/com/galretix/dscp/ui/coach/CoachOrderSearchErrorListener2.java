/*
 * Handles a Volley error for an order query started by CoachOrderSearchActivity. It closes the
 * activity's progress dialog first, then passes the error and the activity context to
 * VolleyErrorHandler, which shows the message to the user.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

/**
 * 查询订单的ErrorListener
 *
 */
final class CoachOrderSearchErrorListener2 implements ErrorListener {

	final CoachOrderSearchActivity activity;

	CoachOrderSearchErrorListener2(CoachOrderSearchActivity activity) {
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
