/*
 * Volley success callback for reloading booking info. It stops both busy indicators before
 * parsing, so they stop whatever the outcome. It then reads the boolean "flag": when true it
 * passes the whole JSON to the activity's booking-info handler, and when false it toasts the
 * server's "message".
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response;

import com.galretix.dscp.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class BookAssistRefreshResponseListener implements Response.Listener {
	BookAssistRefreshResponseListener(CoachBookAssistActivityNew activity) {
		this.activity = activity;
	}
	
	final CoachBookAssistActivityNew activity;

	@Override
	public final void onResponse(Object response) {
		JSONObject result = (JSONObject) response;
		activity.refreshLayout.setRefreshing(false);
		activity.dismissProgressDialog();

		try {
			boolean success = result.getBoolean("flag");
			if (success) {
				CoachBookAssistActivityNew.handleBookInfoResponse(activity, result);
			} else {
				// isNull is true both for a missing key and for a JSON null, so either case skips
				// the toast.
				String message = result.isNull("message") ? null : result.getString("message");
				if (message != null) {
					ToastUtils.show(activity.getApplicationContext(), message);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			CoachBookAssistActivityNew.ignoreRequestResult();
		}
	}
}
