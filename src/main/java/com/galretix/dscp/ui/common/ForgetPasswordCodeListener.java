/*
 * Handles the server reply to a verification-code request. On a true "flag" it stores the current
 * time under "getIdentifyingCodeTime" in the activity's prefs; otherwise it toasts the server's
 * "message".
 */
package com.galretix.dscp.ui.common;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class ForgetPasswordCodeListener implements Response.Listener<JSONObject> {
	final ForgetPasswordActivity activity;

	ForgetPasswordCodeListener(ForgetPasswordActivity forgetPasswordActivity) {
		this.activity = forgetPasswordActivity;
	}

	@Override
	public final void onResponse(JSONObject response) {
		// The progress dialog is dismissed first, so it closes even when parsing fails.
		activity.dismissProgressDialog();
		try {
			boolean flag = response.getBoolean("flag");
			if (flag) {
				long curTime = System.currentTimeMillis();
				activity.prefs.edit().putLong("getIdentifyingCodeTime", curTime)
						.commit();
			} else {
				// optString yields an empty string when "message" is absent, so the toast may be
				// blank rather than throwing.
				String errorMessage = response.optString("message");
				Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			// A missing or non-boolean "flag" ends up here, and nothing is shown to the user.
			e.printStackTrace();
		}
	}
}
