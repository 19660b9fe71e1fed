package com.galretix.dscp.ui.student;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.galretix.dscp.model.CoachStudentInfo;
import com.galretix.dscp.model.IconImgFileInfo;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CoachStudentListListener implements Listener<JSONObject> {

	final StudentImFriendListActivity activity;

	CoachStudentListListener(StudentImFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject response) {
		String string = "loadStuOfCoachByF : " + response.toString();
		activity.studentProgressLayout.setVisibility(View.GONE);
		activity.swipeRefreshLayout.setRefreshing(false);
		activity.swipeRefreshLayout.setLoading(false);
		try {
			if (!response.getBoolean("flag")) {
				Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
			} else if (response.has("results")) {
				CoachStudentInfo coachStudentInfo;
				JSONArray array = response.getJSONArray("results");
				for (int i = 0, size = array.length(); i < size; i++) {
					JSONObject studentInfo = array.getJSONObject(i);
					if (activity.studentId != studentInfo.getLong("id")) {
						coachStudentInfo = new CoachStudentInfo();
						coachStudentInfo.setStudentName(studentInfo.getString("name"));
						if (studentInfo.has("startDate")) {
							Long longDate = studentInfo.getLong("startDate");
							Date date = new Date();
							date.setTime(longDate);
							coachStudentInfo.setStartDate(date);
						}
						coachStudentInfo.setImUserId(studentInfo.getString("imUserId"));
						coachStudentInfo.setSexTypeName(studentInfo.getString("sexTypeName"));
						coachStudentInfo.setSexType(studentInfo.getString("sexType"));
						coachStudentInfo.setPhotoPath(studentInfo.optString("photoPath", ""));
						String imUserId = studentInfo.getString("imUserId");
						String photoPath = studentInfo.optString("photoPath", "");
						String sexType = studentInfo.getString("sexType");
						if (!"".equals(photoPath) && !"".equals(imUserId) && !"null".equals(imUserId)
								&& !"null".equals(photoPath)) {
							activity.personDao.saveHeadImage(imUserId, new IconImgFileInfo(imUserId, photoPath, sexType));
						} 
						activity.studentFriends.add(coachStudentInfo);
					}
				}
				if (activity.studentFriends.size() == 0) {
					activity.studentFriendsNoDataText.setText("您当前所学科目还未分配同学");
					activity.studentFriendsNoDataText.setVisibility(View.VISIBLE);
				} else {
					activity.studentFriendsNoDataText.setVisibility(View.GONE);
					activity.moveUnreadStudentsToEnd();
					activity.studentFriendAdapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
