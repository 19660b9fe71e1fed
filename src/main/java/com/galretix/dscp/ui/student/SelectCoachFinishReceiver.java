/*
 * Finishes the held select-coach activity when a broadcast with the toorder action arrives.
 * Intents with any other action, or with no action at all, are ignored because equals is called on
 * the constant.
 */
package com.galretix.dscp.ui.student;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the select-coach booking screen when the "com.galretix.dscp.ui.toorder" broadcast arrives
 * (the user went on to the order list); all other actions are ignored.
 */
final class SelectCoachFinishReceiver extends BroadcastReceiver {
	final StudentNewBookSelectCoachActivity activity;

	SelectCoachFinishReceiver(StudentNewBookSelectCoachActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.galretix.dscp.ui.toorder".equals(intent.getAction())) {
			activity.finish();
		}
	}
}
