/*
 * Turns a successful day-summary reply into the coach's BookSummaryInfo list and opens that
 * coach's day grid; a false flag or an empty result only shows a toast. The list lives on the
 * CoachMoreInfo object and is refilled in place, so the adapter picks up the new days on
 * notifyDataSetChanged.
 */
package com.galretix.dscp.ui.student.adapter;

import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.model.BookSummaryInfo;
import com.galretix.dscp.model.CoachMoreInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教练按日汇总（findBookSummaryWithCoachList）的响应<br>
 * results[]{bookDate(毫秒), appliedNumOfBooks, totalNumOfBooks, studentAppliedNum}填入该教练的
 * 汇总列表（学员当天已约则标为已约），然后展开该教练的日期网格。
 */
final class CoachDaySummaryResponseListener implements Response.Listener<JSONObject> {
	final CoachBookManageAdapter adapter;
	private final CoachMoreInfo coach;

	CoachDaySummaryResponseListener(CoachBookManageAdapter adapter, CoachMoreInfo coach) {
		this.adapter = adapter;
		this.coach = coach;
	}

	@Override
	public void onResponse(JSONObject response) {
		adapter.activity.dismissProgressDialog();
		// A missing flag counts as false, and the old summaries and grid state stay as they were.
		if (!response.optBoolean("flag", false)) {
			Toast.makeText(adapter.activity, response.optString("message"), Toast.LENGTH_SHORT).show();
			return;
		}
		List<BookSummaryInfo> summaries = coach.getNewBookInfoArrayList();
		// Refilled in place rather than replaced, because the adapter reads this same list from
		// the coach.
		summaries.clear();
		JSONArray results = response.optJSONArray("results");
		if (results != null) {
			for (int i = 0; i < results.length(); i++) {
				try {
					JSONObject obj = results.getJSONObject(i);
					BookSummaryInfo info = new BookSummaryInfo();
					// getLong throws when bookDate is absent, so only that row is skipped and the
					// rest still load.
					info.setBookDateTime(obj.getLong("bookDate"));
					info.setAppliedNumOfBooks(obj.optInt("appliedNumOfBooks"));
					info.setTotalNumOfBooks(obj.optInt("totalNumOfBooks"));
					// An absent studentAppliedNum reads as 0, which means not booked.
					info.setBooked(obj.optInt("studentAppliedNum", 0) > 0);
					summaries.add(info);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// The list is already cleared at this point, so an empty reply leaves the coach with no
		// summaries and the grid not shown.
		if (summaries.isEmpty()) {
			Toast.makeText(adapter.activity, "该教练暂无可约日期", Toast.LENGTH_SHORT).show();
			return;
		}
		coach.setShowDayGridView(true);
		adapter.notifyDataSetChanged();
	}
}
