/*
 * Filters one day's slot response down to this screen's coach, while recording the slots the
 * student has already booked with any coach. The static latestRequestedDate is shared by all
 * instances and overwritten by each constructor, so only the listener created last passes the
 * check in onResponse. timeMap is rebuilt and handed to the adapter before parseBookTimes builds
 * the list.
 */
package com.galretix.dscp.ui.student;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自选模式下读取某天号源（findStudentBookInfos）的响应<br>
 * results为按时段分组的号源[{coachList:[{bookAtimeId,bookAtimeName,timeQuantumBeg,timeQuantumEnd,
 * coachId,coachName,lave,isApplied,price}]}]。学员已约的时段记入timeMap（键为时段开始时间，值为
 * 所约教练ID），交给适配器使同一时段的其他教练不可再约，然后只把本页教练（coachId）的号源交给
 * parseBookTimes生成列表。
 * 只处理最近一次请求的日期，以防日期切换过快时旧结果覆盖新日期。
 */
final class StudentNewBookCoachTimeResponseListener implements Response.Listener<JSONObject> {
	/** 最近一次发出的号源请求的日期（毫秒） */
	private static long latestRequestedDate = 0;

	final StudentNewBookSelectCoachActivity activity;
	/** 本次请求的日期（毫秒） */
	private final long requestedDate;

	StudentNewBookCoachTimeResponseListener(StudentNewBookSelectCoachActivity activity, long requestedDate) {
		this.activity = activity;
		this.requestedDate = requestedDate;
		// Example: listeners for day A and then day B are created in that order. A's response then
		// sees latestRequestedDate equal to B's date and is dropped.
		latestRequestedDate = requestedDate;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.dismissProgressDialog();
		if (requestedDate != latestRequestedDate) {
			return;
		}
		if (!response.optBoolean("flag", false)) {
			Toast.makeText(activity, response.optString("message"), Toast.LENGTH_SHORT).show();
			return;
		}
		JSONArray results = response.optJSONArray("results");
		if (results == null) {
			results = new JSONArray();
		}
		activity.cannotBookInfoView.setVisibility(
				response.optInt("totalcount", results.length()) == 0 ? View.VISIBLE : View.GONE);
		activity.timeMap.clear();
		long coachId = activity.getIntent().getLongExtra("coachId", -1);
		JSONArray coachResults = new JSONArray();
		for (int i = 0; i < results.length(); i++) {
			try {
				JSONArray coachList = results.getJSONObject(i).getJSONArray("coachList");
				JSONArray ownList = new JSONArray();
				for (int j = 0; j < coachList.length(); j++) {
					JSONObject slot = coachList.getJSONObject(j);
					if (slot.optBoolean("isApplied", false)) {
						// An applied slot without timeQuantumBeg or coachId throws here, which
						// skips the rest of that group.
						activity.timeMap.put(slot.getString("timeQuantumBeg"), slot.getLong("coachId"));
					}
					if (slot.optLong("coachId") == coachId) {
						ownList.put(slot);
					}
				}
				// Every group is kept, even with an empty coachList, so parseBookTimes receives
				// the same grouping the server sent.
				coachResults.put(new JSONObject().put("coachList", ownList));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		activity.coachAdapter.setBookedCoachIds(activity.timeMap);
		activity.parseBookTimes(coachResults);
	}
}
