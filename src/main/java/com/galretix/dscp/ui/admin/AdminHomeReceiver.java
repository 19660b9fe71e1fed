/*
 * Listens for broadcasts for the admin home activity. Only for the admin-load-success action, it
 * copies the application's current personal info into the activity as admin info.
 */
package com.galretix.dscp.ui.admin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.AdminPersonalInfo;

final class AdminHomeReceiver extends BroadcastReceiver {

	final AdminHomeActivity2 activity;

	AdminHomeReceiver(AdminHomeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any other action is ignored, and the activity's personalInfo stays unchanged.
		if ("com.galretix.dscp.ui.newadminhome.loadadminsuc".equals(intent.getAction())) {
			activity.personalInfo = (AdminPersonalInfo) DSCPApplication.getInstance()
							.getPersonalInfo();
		}
	}
}
