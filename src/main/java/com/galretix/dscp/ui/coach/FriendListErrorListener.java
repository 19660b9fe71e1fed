/*
 * Error callback for the friend-list request: it dismisses the progress dialog, stops the
 * pull-to-refresh spinner and lets VolleyErrorHandler show a message for the error in the list
 * activity.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class FriendListErrorListener implements Response.ErrorListener{
	final CoachImFriendListActivity activity;
	FriendListErrorListener(CoachImFriendListActivity coachImFriendListActivity){
		activity = coachImFriendListActivity;
	}
	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.dismissProgressDialog();
		activity.refreshLayout.setRefreshing(false);
		VolleyErrorHandler volleyErrorHandler = new VolleyErrorHandler(error, activity);
		volleyErrorHandler.showErrorMessage();
	}

}
