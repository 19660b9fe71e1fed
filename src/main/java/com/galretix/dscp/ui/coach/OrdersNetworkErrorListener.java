/*
 * Handles a Volley error for the order list of CoachOrdersActivity. Besides closing the progress
 * dialog and showing the VolleyErrorHandler message, it puts a cannot-reach-server text into the
 * activity's empty view.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class OrdersNetworkErrorListener implements Response.ErrorListener {

	final CoachOrdersActivity activity;

	OrdersNetworkErrorListener(CoachOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (error != null) {
			if (error.getMessage() != null) {
				String e = error.getMessage();
			}
		}
		this.activity.dismissProgressDialog();
		this.activity.showEmptyMessage("无法连接到服务器，请稍后重试...");
		VolleyErrorHandler errorHandler = new VolleyErrorHandler(error,this.activity.context);
		errorHandler.showErrorMessage();
	}
}
