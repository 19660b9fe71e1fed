/*
 * Closes LoginActivity through onLoginFinished when it receives the loginfinish broadcast
 * registered in LoginActivity.onCreate. Other actions are ignored.
 */
package com.galretix.dscp.ui.welcome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginFinishReceiver extends BroadcastReceiver {
	final LoginActivity loginActivity;

	LoginFinishReceiver(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		String action = intent.getAction();
		if ("com.galretix.dscp.ui.loginfinish".equals(action)) {
			loginActivity.onLoginFinished();
		}
	}

}
