package com.galretix.dscp.ui.student;

import android.view.View;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class CoachStudentErrorListener implements ErrorListener {

	final StudentImFriendListActivity activity;

	CoachStudentErrorListener(StudentImFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.studentProgressLayout.setVisibility(View.GONE);
		activity.swipeRefreshLayout.setRefreshing(false);
		new VolleyErrorHandler(error, activity);
	}
}
