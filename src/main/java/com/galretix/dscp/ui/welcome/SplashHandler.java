/*
 * On message 1 it picks the first screen after the splash. It opens login when no saved role
 * exists or the network is unavailable. Otherwise it opens a home activity chosen by the saved
 * role together with the stored loginAppType. Before routing it restores the app-wide login user
 * id from the preference key that matches the app type.
 */
package com.galretix.dscp.ui.welcome;

import android.os.Handler;
import android.os.Message;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.ui.admin.AdminNewHomeActivity;
import com.galretix.dscp.ui.coach.CoachNewHomeActivity;
import com.galretix.dscp.ui.student.StudentHomeNewActivity;

final class SplashHandler extends Handler {
	final SplashActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.cachedRole = SplashActivity.getSavedRoleCode(activity);
			boolean flag;
			if (activity.cachedRole == null)
				flag = true;
			else
				flag = false;
			new StringBuilder().append("splash rolecode == null : ")
					.append(flag).toString();
			if (activity.cachedRole == null
					|| !activity.isNetworkAvailable()) {
				activity.openLogin();
				break;
			}
			// Returns -1 when loginAppType was never stored; then no id is restored, and only the
			// coach role reaches a home screen.
			int appType = activity.prefs.getInt("loginAppType", -1);
			String idTemp = null;
			// e.g. appType 0 reads the id key and appType 1 reads idCeping; any other value leaves
			// idTemp null.
			switch (appType) {
				case 0:
					idTemp = activity.prefs.getString("id", null);
					break;
				case 1:
					idTemp = activity.prefs.getString("idCeping", null);
					break;
			}
			
			if (idTemp != null) {
				DSCPApplication.getInstance().setLoginUserId(Long.parseLong(idTemp));
			}
			if (RoleEnum.STUDENT.getEnumCode().equals(activity.cachedRole)) {
				switch (appType) {
				case 0:
					activity.openActivityAndFinish(
							StudentHomeNewActivity.class);
					break;
				default:
					activity.openLogin();
				}
			} else if (RoleEnum.COACH.getEnumCode().equals(
					activity.cachedRole)) {
				// Coaches go home for any appType, unlike students and admins, who need appType 0.
				activity.openActivityAndFinish(
						CoachNewHomeActivity.class);
			} else if (RoleEnum.ADMIN.getEnumCode().equals(activity.cachedRole)) {
				switch (appType) {
				case 0:
					activity.openActivityAndFinish(AdminNewHomeActivity.class);
					break;
				default:
					activity.openLogin();
				}
			} else {
				activity.openLogin();
			}
			break;
		default:
			break;
		}
	}

	SplashHandler(SplashActivity activity) {
		super();
		this.activity = activity;
	}
}
