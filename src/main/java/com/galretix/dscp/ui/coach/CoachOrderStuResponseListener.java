/*
 * Parses a page of booked students and appends it to CoachOrderStuFragment's list. A false "flag"
 * shows the server message. Otherwise "totalcount" updates the count label, each result becomes a
 * CoachStudentInfo with its booking date, the list or the empty layout is shown, and the load-more
 * footer is kept only while more pages remain.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.galretix.dscp.model.CoachStudentInfo;
import com.dxy.xiaojialaile.R;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CoachOrderStuResponseListener implements Listener<JSONObject> {

	final CoachOrderStuFragment owner;
	
	CoachOrderStuResponseListener(CoachOrderStuFragment coachOrderStuFragment) {
        this.owner = coachOrderStuFragment;
    }

	@Override
	public final void onResponse(JSONObject response) {
		try {
			response.toString();
			// Indicators are cleared before "flag" is read, so a failed parse still stops every
			// spinner.
			owner.progressLayout.setVisibility(View.GONE);
			owner.refreshLayout.setRefreshing(false);
			owner.refreshLayout.setLoading(false);
			owner.listView.removeFooterView(owner.footerView);

			boolean flag = response.getBoolean("flag");
			if (!flag) {
				Toast.makeText(owner.getActivity(),
						response.getString("message"), Toast.LENGTH_SHORT)
						.show();
			} else {
				// totalCount drives the footer check below and the next onLoad.
				if (response.has("totalcount")) {
					owner.totalCount = response.optInt("totalcount", 0);
					owner.countText.setText(owner.getActivity().getResources().getString(R.string.tv_coach_mystu_order, owner.totalCount));
				}

				if (response.has("results")) {
					JSONArray retArr = response.getJSONArray("results");
					for (int i = 0; i < retArr.length(); ++i) {
						JSONObject stuJson = retArr.getJSONObject(i);
						CoachStudentInfo stu = new CoachStudentInfo();
						stu.setTotalcount(owner.totalCount);
						stu.setStudentId(stuJson.optLong("id"));
						stu.setStudentName(stuJson.optString("name"));
						stu.setSexType(stuJson.optString("sexType"));
						stu.setMtelephonenumber(stuJson.optString("mobileNo"));
						stu.setImUserId(stuJson.optString("imUserId"));
						// bookDate is taken as epoch milliseconds; a missing value gives 0, the
						// epoch itself.
						stu.setStartDate(new Date(stuJson.optLong("bookDate")));
						stu.setPhotoPath(stuJson.optString("photoPath", ""));
						owner.students.add(stu);
					}
					owner.adapter.notifyDataSetChanged();

					// Counts the whole accumulated list, so only a run with no rows at all shows
					// the empty layout.
					if (owner.students.size() == 0) {
						owner.emptyLayout.setVisibility(View.VISIBLE);
						owner.refreshLayout.setVisibility(View.GONE);
					} else {
						owner.emptyLayout.setVisibility(View.GONE);
						owner.refreshLayout.setVisibility(View.VISIBLE);
						// With pageSize 30 and totalCount 45, pageIndex 0 gives 30 < 45 and the
						// footer is added; pageIndex 1 gives 60, and it is removed.
						if (owner.pageSize * (1 + owner.pageIndex) < owner.totalCount) {
							owner.listView.addFooterView(owner.footerView);
						} else {
							owner.listView.removeFooterView(owner.footerView);
						}

					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
