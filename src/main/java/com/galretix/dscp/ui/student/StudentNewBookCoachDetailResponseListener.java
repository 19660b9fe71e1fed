/*
 * Passes a successful coach-summary response to bindCoachInfo. On a false or missing flag it shows
 * the server's message, or a default text, and leaves the header unchanged.
 */
package com.galretix.dscp.ui.student;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 学员选择教练预约界面读取教练概要（getCoachSummaryById）的响应<br>
 * flag为true时用教练的约数、评价数、评分、姓名、头像刷新界面头部；字段可在顶层，也可在result中。
 */
final class StudentNewBookCoachDetailResponseListener implements Response.Listener<JSONObject> {
	final StudentNewBookSelectCoachActivity activity;

	StudentNewBookCoachDetailResponseListener(StudentNewBookSelectCoachActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.dismissProgressDialog();
		if (!response.optBoolean("flag", false)) {
			Toast.makeText(activity, response.optString("message", "获取教练信息失败"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// A nested result object is preferred; without one, the whole response is passed, so
		// bindCoachInfo reads the same keys either way.
		JSONObject coach = response.optJSONObject("result");
		activity.bindCoachInfo(coach != null ? coach : response);
	}
}
