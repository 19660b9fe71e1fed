/*
 * Parses a page of the coach's students into the list activity's shared students list, caches each
 * head image in the IM store, and refreshes the adapter. A false flag only shows the server's
 * message. Rows are appended, so the list grows across responses until deduplicate runs.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.CoachStudentInfo;
import com.galretix.dscp.model.IconImgFileInfo;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * loadMode 0 triggers the follow-up loadFriendList; loadMode 1 removes duplicates from the
 * accumulated list.
 */
final class FriendListResponseListener implements Response.Listener<JSONObject>{
	final CoachImFriendListActivity activity;
	private final int loadMode;
	FriendListResponseListener(CoachImFriendListActivity coachImFriendListActivity, int loadMode){
		activity = coachImFriendListActivity;
		this.loadMode = loadMode;
	}
	@Override
	public final void onResponse(JSONObject response) {
		// The indicators are reset before parsing, so they stop even when the flag is false or
		// parsing throws.
		activity.dismissProgressDialog();
		activity.refreshLayout.setRefreshing(false);
		activity. refreshLayout.setLoading(false);
		try {
			if (!response.getBoolean("flag")) {
				Toast.makeText(
						activity,
						response.getString("message"), Toast.LENGTH_SHORT)
						.show();
			} else {
				// A missing totalcount counts as 0. The empty text shows only when the server
				// reports none and the list holds nothing from earlier responses, since this check
				// runs before this response's rows are added.
				int totalCount = response.optInt("totalcount", 0);
				if (totalCount == 0 && activity.students.size() == 0) {
					activity.noDataText.setText("当前教练暂时没有预约学员");
					activity.noDataText.setVisibility(View.VISIBLE);
				} else {
					activity.noDataText.setVisibility(View.GONE);
				}
				if (response.has("results")) {
					JSONArray users = response.getJSONArray("results");

					for (int i = 0; i < users.length(); i++) {
						JSONObject user = users.getJSONObject(i);
						CoachStudentInfo student = new CoachStudentInfo();
						student.setStudentName(user.optString("name"));
						student.setStudentId(user.optLong("id"));
						student.setStudentName(user.optString("name"));
						student.setSexType(user.optString("sexType"));
						student.setPhotoPath(user.optString("photoPath", ""));
						student.setMtelephonenumber(user.optString("mobileNo"));
						student.setImUserId(user.optString("imUserId"));
						//缓存头像
						String imid = user.optString("imUserId", "-1");
						String fileName = user.optString("photoPath", "");
						String sex = user.optString("sexType");
						if (!"".equals(fileName) && !"".equals(imid)
								&& !"null".equals(imid) && !"null".equals(fileName)) {
							DSCPApplication
									.getInstance()
									.getImMessageDao(activity)
									.getPersonDao()
									.saveHeadImage(imid,
											new IconImgFileInfo(imid,
													fileName, sex));
						}

						// An absent registDate makes optString return "" rather than "null", so
						// the date is then built from optLong's default 0.
						if (!"null".equals(user.optString("registDate"))) {
							student.setStartDate(new Date(user
									.optLong("registDate")));
						}
						activity. students.add(student);
					}
					// Deduplication and the list refresh run only when the server reports a
					// positive total.
					if(totalCount > 0){
						switch (loadMode) {
						case 1:
							CoachImFriendListActivity
									.deduplicate(activity.students);
							break;
						}
						activity.moveUnreadToEnd();
						activity.friendAdapter.notifyDataSetChanged();
					};
					// The chained request is sent only for a successful response that carries
					// results, and loadMode is set to 1 before it is sent.
					if(loadMode==0){
						activity.loadMode = 1;
						activity.loadFriendList();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
