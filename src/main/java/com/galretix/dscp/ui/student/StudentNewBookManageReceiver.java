package com.galretix.dscp.ui.student;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the booking-manage screen when the "com.galretix.dscp.ui.toorder" broadcast arrives; all
 * other actions are ignored.
 */
final class StudentNewBookManageReceiver extends BroadcastReceiver {
	final StudentNewBookManageActivity activity;

	StudentNewBookManageReceiver(StudentNewBookManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.galretix.dscp.ui.toorder".equals(intent.getAction())) {
			activity.finish();
		}
	}
}
