/*
 * Handles the complaint submission reply. On success it toasts, returns RESULT_OK and finishes the
 * screen. On failure it toasts the server message and leaves the screen open so the user can
 * retry.
 */
package com.galretix.dscp.ui.student;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class ComplainCoachSubmitListener implements Response.Listener {
	final StudentComplainCoachActivity activity;
	
	ComplainCoachSubmitListener(StudentComplainCoachActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		activity.dismissProgressDialog();
		try {
			if (jsonObject.getBoolean("flag")) {
				Toast.makeText(activity, "投诉成功",
						Toast.LENGTH_SHORT).show();
				
				// The result is set before finish so the launching screen receives it.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				Toast.makeText(activity,
						jsonObject.getString("message"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
