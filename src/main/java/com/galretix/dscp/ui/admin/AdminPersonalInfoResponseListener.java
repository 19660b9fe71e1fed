/*
 * Turns the personal-info answer into an AdminPersonalInfo and stores it on DSCPApplication. It
 * then either opens AdminNewHomeActivity (when coming from login) or broadcasts that the admin
 * data has loaded. The progress dialog is closed first in every case, and a false flag only shows
 * the server's message.
 */
package com.galretix.dscp.ui.admin;

import android.content.Intent;

import com.android.volley.Response;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.AdminPersonalInfo;
import com.galretix.dscp.util.ToastUtils;
import com.dxy.xiaojialaile.R;

import org.json.JSONException;
import org.json.JSONObject;

final class AdminPersonalInfoResponseListener implements Response.Listener<JSONObject> {

	final AdminPersonalInfoLoader loader;

	AdminPersonalInfoResponseListener(AdminPersonalInfoLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void onResponse(JSONObject response) {
		loader.activity.dismissProgressDialog();
		String logresponse = response.toString();
		try {
			boolean flag = response.getBoolean("flag");
			if (!flag) {
				String message = response.getString("message");
				ToastUtils.show(loader.activity,message);
			} else {
				// result arrives as a string holding JSON, so it is parsed again. Only loginName
				// and adminId are read with throwing getters; if either is missing, nothing is
				// stored and no navigation happens.
				JSONObject result = new JSONObject(
						response.getString("result"));
				String logadminName = "response : "
						+ response.toString();

				// 从服务端接受到的信息
				AdminPersonalInfo mAdmin = new AdminPersonalInfo(
						result.getString("loginName"),
						result.getLong("adminId"),
						result.optInt("coachCount"),
						result.optInt("studentCount"),
						result.optInt("subject2Count"),
						result.optInt("subject3Count"),
						result.optString("sevenDaysBookRate"),
						result.optString("historyBookRate"),
						result.optString("schoolCode"),
						result.optString("schoolName"),
						result.optString("mobileNo"),
						result.optString("email", ""),
						result.optString("nickName"),
						result.optInt("evaluateCount"),
						result.optInt("complainCount"),
						result.optString("sexType"),
						result.optString("sexTypeName"),
						result.optString("photoPath", ""));

				// Stored before the navigation below, so the info is already in place when the
				// home screen starts or the broadcast is sent.
				DSCPApplication.getInstance().setPersonalInfo(mAdmin);
				// jump to home page
				if (loader.fromLogin) {
					Intent intent = new Intent(loader.activity, AdminNewHomeActivity.class);	
			        
					// If AdminNewHomeActivity is already in the task, the activities above it are
					// closed rather than stacking more screens on top.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("isFromLogin", true);
					loader.activity.startActivity(intent);
					loader.activity.overridePendingTransition(R.anim.slide_in_from_right,
							R.anim.slide_out_to_left);
					// The loginfinish broadcast is sent only on the login path, after the home
					// screen has been started.
					loader.activity.sendBroadcast(new Intent(
							"com.galretix.dscp.ui.loginfinish"));
				}else {
					// Outside the login flow no screen is started, and this broadcast is the only
					// signal that the info was refreshed.
					loader.activity.sendBroadcast(new Intent("com.galretix.dscp.ui.newadminhome.loadadminsuc"));
				}
			}
		} catch (JSONException e) {
			// Reached after the dialog is already closed, so a malformed answer leaves the user
			// with no message.
			e.printStackTrace();
		}		
		
	}
}
