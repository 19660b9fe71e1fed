/*
 * Restarts IMNewService on a background thread. It stops the service if it is already running,
 * commits the activity's imUserId, appIMKey and secretKey to the shared preferences, and only then
 * calls startService. Any exception thrown while saving or starting is ignored.
 */
package com.galretix.dscp.ui.welcome;

import android.content.Intent;

import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.im.service.ServiceUtils;

final class ImServiceStarter implements Runnable {
	final LoginActivity loginActivity;

	ImServiceStarter(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(loginActivity, IMNewService.class);
		if (ServiceUtils.isServiceRunning(loginActivity,
				"com.galretix.dscp.ui.im.service.IMNewService")) {
			loginActivity.stopService(intent);
		}
		try {
			loginActivity.prefs.edit()
					.putString("imUserId", loginActivity.imUserId)
					.putString("appIMKey", loginActivity.appIMKey)
					.putString("secretKey", loginActivity.secretKey).commit();
			loginActivity.startService(intent);
		} catch (Exception e) {
		}
	}
}
