/*
 * Volley error callback for the today's-orders request. It stops the pull-to-refresh spinner,
 * hides the progress layout and shows a message built from the error, leaving the list and the
 * empty view as they were.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.galretix.dscp.util.VolleyErrorHandler;

final class TodayOrderErrorListener implements Response.ErrorListener {
	TodayOrderErrorListener(CoachTodayOrderActivity activity) {
		this.activity = activity;
	}

	final CoachTodayOrderActivity activity;

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.refreshLayout.setRefreshing(false);
		activity.progressLayout.setVisibility(View.GONE);
		new VolleyErrorHandler(error, activity).showErrorMessage();
	}
}
