/*
 * Handles the nickname update reply. On a true "flag" it writes the new nickname into the
 * activity's cached personal-info object for the coach and student roles, then returns RESULT_OK
 * and finishes. Otherwise it toasts the server's "message" and leaves the screen open.
 */
package com.galretix.dscp.ui.common;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.model.StudentPersonalInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class NickNameChangeResponseListener implements Response.Listener<JSONObject> {
	final NickNameChangActivity activity;
	/**
	 * The nickname that was sent, held so that the local model is changed only after the server
	 * accepts it.
	 */
	private final String nickName;

	NickNameChangeResponseListener(NickNameChangActivity activity,
			String nickName) {
		this.activity = activity;
		this.nickName = nickName;
	}

	@Override
	public final void onResponse(JSONObject response) {
		activity.dismissProgressDialog();

		try {
			boolean flag = response.getBoolean("flag");
			if (flag) {
				Toast.makeText(activity, "昵称更新成功！", Toast.LENGTH_SHORT).show();
				// The admin branch does nothing, so admins get the toast and result but no local
				// update.
				if (RoleEnum.COACH.getEnumCode().equals(activity.roleCode)) {
					CoachPersonalInfo coachPersonalInfo = (CoachPersonalInfo) NickNameChangActivity.getPersonalInfo(activity);
					coachPersonalInfo.setNickName(nickName);
				} else if (RoleEnum.STUDENT.getEnumCode().equals(
						activity.roleCode)) {
					StudentPersonalInfo stuPersonalInfo = (StudentPersonalInfo) NickNameChangActivity.getPersonalInfo(activity);
					stuPersonalInfo.setNickName(nickName);
				} else if (RoleEnum.ADMIN.getEnumCode().equals(
						activity.roleCode)) {

				}
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				// Unlike optString, getString throws when "message" is missing, which moves
				// control to the catch with no toast.
				String errorMessage = response.getString("message");
				Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			// After a parse failure the progress dialog is already closed and the activity stays
			// open.
			e.printStackTrace();
		}
	}
}
