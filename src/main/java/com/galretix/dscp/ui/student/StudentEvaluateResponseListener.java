/*
 * Applies one page of evaluations to the fragment's shared fields. The dialog, refresh and load
 * indicators are stopped and the footer dropped first, so every outcome, including a false flag,
 * leaves the UI idle. The footer rule uses the fragment's page: page 0 with totalcount 45 gives 30
 * < 45, so the footer is shown.
 */
package com.galretix.dscp.ui.student;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.model.StudentEvaluateInfo;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教练评价列表一页数据的响应<br>
 * 第一页先清空列表；每条评价读取comment、starNum和createTime（毫秒）。还有未读页时显示footer，
 * 列表为空时显示空提示。
 */
final class StudentEvaluateResponseListener implements Response.Listener<JSONObject> {
	final StudentEvaluateFragment fragment;

	StudentEvaluateResponseListener(StudentEvaluateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		fragment.dismissProgress();
		fragment.refreshLayout.setRefreshing(false);
		fragment.refreshLayout.setLoading(false);
		fragment.listView.removeFooterView(fragment.footerView);
		if (!response.optBoolean("flag", false)) {
			Toast.makeText(fragment.getActivity(), response.optString("message"), Toast.LENGTH_SHORT).show();
			return;
		}
		// Clearing only on page 0 lets a refresh keep the old rows visible until the new first
		// page has arrived.
		if (fragment.page == 0) {
			fragment.evaluateItems.clear();
		}
		fragment.totalCount = response.optInt("totalcount", 0);
		try {
			JSONArray results = response.optJSONArray("results");
			if (results != null) {
				for (int i = 0; i < results.length(); i++) {
					JSONObject item = results.getJSONObject(i);
					StudentEvaluateInfo info = new StudentEvaluateInfo();
					String comment = item.optString("comment", "");
					// optString turns a JSON null into the text null; that text is shown as an
					// empty comment instead.
					info.setComment("null".equals(comment) ? "" : comment);
					info.setStarNum((float) item.optDouble("starNum", 0));
					info.setCreateTime(new Date(item.optLong("createTime")));
					fragment.evaluateItems.add(info);
				}
			}
		} catch (JSONException e) {
			// A malformed item stops the loop, but the rows already added are still shown and
			// counted for the empty view.
			e.printStackTrace();
		}
		fragment.adapter.notifyDataSetChanged();
		if ((fragment.page + 1) * fragment.pageSize < fragment.totalCount) {
			fragment.listView.addFooterView(fragment.footerView);
		}
		fragment.emptyView.setVisibility(fragment.evaluateItems.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
