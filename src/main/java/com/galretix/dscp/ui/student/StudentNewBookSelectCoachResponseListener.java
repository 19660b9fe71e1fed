/*
 * Passes one day's slots in assign mode to parseBookTimes without filtering by coach or recording
 * booked slots, unlike the self-select listener.
 */
package com.galretix.dscp.ui.student;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分配模式下读取指定教练某天号源（findBookInfoWithCoach）的响应<br>
 * 隐藏进度条；totalcount为0时显示不能预约的提示；results交给parseBookTimes生成时段列表。
 */
final class StudentNewBookSelectCoachResponseListener implements Response.Listener<JSONObject> {
	final StudentNewBookSelectCoachActivity activity;

	StudentNewBookSelectCoachResponseListener(StudentNewBookSelectCoachActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.progressLayout.setVisibility(View.GONE);
		if (!response.optBoolean("flag", false)) {
			Toast.makeText(activity, response.optString("message"), Toast.LENGTH_SHORT).show();
			return;
		}
		JSONArray results = response.optJSONArray("results");
		if (results == null) {
			results = new JSONArray();
		}
		// totalcount decides whether the notice is shown. When it is absent, the result count is
		// used, so a response with neither field shows the notice and parses an empty list.
		activity.cannotBookInfoView.setVisibility(
				response.optInt("totalcount", results.length()) == 0 ? View.VISIBLE : View.GONE);
		activity.parseBookTimes(results);
	}
}
