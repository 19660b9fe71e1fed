/*
 * Volley success callback for the booking summary request. After hiding the progress dialog it
 * checks "flag": on true it records the server time and hands the JSON to the summary handler, on
 * false it toasts any message, and a parse failure reports the load as failed.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response;

import com.galretix.dscp.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class BookAssistResponseListener implements Response.Listener {
	final CoachBookAssistActivityNew activity;

	BookAssistResponseListener(CoachBookAssistActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject result = (JSONObject) response;
		activity.dismissProgressDialog();
		try {
			boolean success = result.getBoolean("flag");
			// 实际请求成功
			if (success) {
				// This is set before handleSummaryResponse so the handler can read it; optLong
				// falls back to the device clock when "timestamp" is missing or not numeric.
				activity.serverTimestamp = result.optLong("timestamp",
						System.currentTimeMillis());
				CoachBookAssistActivityNew.handleSummaryResponse(activity, result);
			} else { // 服务器返回 false
				String message = result.isNull("message") ? null : result
						.getString("message");
				if (message != null) {
					ToastUtils.show(activity.getApplicationContext(), message);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			CoachBookAssistActivityNew.showLoadFailed(activity);
		}
	}
}
