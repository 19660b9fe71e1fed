/*
 * Handles the reply to posting a coach evaluation. On success it toasts, returns RESULT_OK and
 * finishes the screen. On failure it shows the server message through ToastUtils, falling back to
 * a fixed text.
 */
package com.galretix.dscp.ui.student;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class EvaluateCoachPostListener implements Response.Listener {
	final StudentEvaluateCoachActivity activity;
	
	EvaluateCoachPostListener(StudentEvaluateCoachActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		activity.dismissProgressDialog();
		String info = "postEvaluateV : " + jsonObject.toString();
		try {
			if (!jsonObject.getBoolean("flag")) {
				// optString returns the default text when "message" is absent, so the user still
				// sees a notice.
				ToastUtils
						.showToast(activity, jsonObject.optString("message",
								"未知错误"));
			} else {
				Toast.makeText(activity, "评论发表成功", Toast.LENGTH_LONG).show();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
