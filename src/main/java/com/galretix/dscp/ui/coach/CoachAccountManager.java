/*
 * Logs a coach out and reopens the login screen, and fetches the coach's personal info from the
 * server. Both methods use the activity passed to the three-argument constructor. The no-argument
 * constructor leaves it null, so calling either method on such an instance throws
 * NullPointerException.
 */
package com.galretix.dscp.ui.coach;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.im.service.ServiceUtils;
import com.galretix.dscp.ui.network.SessionManager;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.dxy.xiaojialaile.R;

public final class CoachAccountManager{
	ProgressActivity activity;

	boolean clearSession = true;

	boolean exitOnLogout = true;

	public CoachAccountManager() {
	}

	public CoachAccountManager(ProgressActivity activity,
			boolean clearSession, boolean exitOnLogout) {
		this.activity = activity;
		this.clearSession = clearSession;
		this.exitOnLogout = exitOnLogout;
	}

	public final void logout() {
		// 清除保存的密码
		SharedPreferences sp = activity.getSharedPreferences("passwordFile",
				Context.MODE_PRIVATE);
		// commit() writes synchronously, so the removal is on disk before System.exit below ends
		// the process; an asynchronous apply() could be lost.
		sp.edit().remove("rolecode").remove("password").commit();
		// 清除活动的Session
		SessionManager.clearCookies();
		SessionManager.clearSession();

		Intent imIntent = new Intent(activity, IMNewService.class);

		// The service is matched by this class-name string, which must stay equal to
		// IMNewService's full name or a running service is left running.
		if (ServiceUtils.isServiceRunning(activity,
				"com.galretix.dscp.ui.im.service.IMNewService")) {
			activity.stopService(imIntent);
		}

		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);

		// Ends the whole process right after LoginActivity is launched.
		System.exit(0);
	}

	// 获取用户基本信息
	public final void loadPersonalInfo(long coachId) {
		String requestUrl = DSCPApplication.getInstance().getBaseUrl()
				+ "coach/getCoachPersonalInfo/" + coachId;
		CoachPersonalInfo coachPersonalInfo = new CoachPersonalInfo();
		JsonObjectRequest infoRequest = new JsonObjectRequest(
				Request.Method.GET, requestUrl, null,
				new CoachInfoListener(this, coachPersonalInfo),
				new CoachLoginErrorListener(this));
		activity.showProgressDialog(activity
				.getString(R.string.loading_personal_msg));
		DSCPApplication.getInstance().getRequestQueue().add(infoRequest);
	}
}
