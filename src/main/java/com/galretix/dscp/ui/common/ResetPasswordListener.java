/*
 * Handles the password reset reply. It dismisses the dialog first. A true flag toasts success,
 * clears the stored verification code time and closes the screen; a false flag toasts the server's
 * message.
 */
package com.galretix.dscp.ui.common;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

	final class ResetPasswordListener implements Response.Listener<JSONObject> {
		final ForgetPasswordActivity activity;

		ResetPasswordListener(ForgetPasswordActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public final void onResponse(JSONObject object) {
			activity.dismissProgressDialog();
			try {
				// A reply without a boolean flag throws here, and the exception is only printed,
				// so no toast appears.
				boolean flag = object.getBoolean("flag");
				if (flag) {
					Toast.makeText(activity, "重置密码成功", Toast.LENGTH_SHORT).show();
					activity.prefs.edit().remove("getIdentifyingCodeTime").commit();
					activity.finish();
				} else {
					String message = object.optString("message");
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
