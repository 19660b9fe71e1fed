package com.galretix.dscp.ui.student;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.galretix.dscp.model.IconImgFileInfo;
import com.galretix.dscp.model.StudentOPtionalInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OptionalCoachListListener implements Listener<JSONObject> {

	final StudentImFriendListActivity activity;

	OptionalCoachListListener(StudentImFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject response) {
		activity.coachProgressLayout.setVisibility(View.GONE);
		activity.swipeRefreshLayout.setRefreshing(false);
		response.toString();
		try {
			if (!response.getBoolean("flag")) {
				Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
			} else if (response.has("results")) {
				StudentOPtionalInfo optionalCoachInfo;
				JSONArray array = response.getJSONArray("results");
				for (int i = 0; i < array.length(); i++) {
					JSONObject coachInfo = array.getJSONObject(i);
					optionalCoachInfo = new StudentOPtionalInfo();
					optionalCoachInfo.setCoachId(coachInfo.optLong("id"));
					optionalCoachInfo.setCoachName(coachInfo.optString("name"));
					optionalCoachInfo.setSexType(coachInfo.optString("sexType"));
					optionalCoachInfo.setImUserId(coachInfo.optString("imUserId"));
					optionalCoachInfo.setPhotoPath(coachInfo.optString("photoPath", ""));
					String imUserId = coachInfo.getString("imUserId");
					String photoPath = coachInfo.optString("photoPath", "");
					String sexType = coachInfo.getString("sexType");
					if (!"".equals(photoPath) && !"".equals(imUserId) && !"null".equals(imUserId)
							&& !"null".equals(photoPath)) {
						activity.personDao.saveHeadImage(imUserId, new IconImgFileInfo(imUserId, photoPath, sexType));
					} 
					activity.optionalCoaches.add(optionalCoachInfo);
				}
				if (array.length() == 0) {
					activity.coachNoDataText.setText("您当前所学科目还没自选教练");
					activity.coachNoDataText.setVisibility(View.VISIBLE);
				} else {
					activity.coachNoDataText.setVisibility(View.GONE);
					activity.moveUnreadOptionalCoachesToEnd();
					activity.optionalCoachAdapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
