package com.galretix.dscp.ui.coach;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "com.galretix.dscp.ui.im.newmain_stu" (a chat message arrived) while CoachNewMainActivity
 * is in front and recounts the unread total from the local IM database.
 */
final class UnreadCountBurdcastReceiver extends BroadcastReceiver {
	final CoachNewMainActivity activity;

	UnreadCountBurdcastReceiver(CoachNewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.galretix.dscp.ui.im.newmain_stu".equals(intent.getAction())) {
			new Thread(new MainNewStuUnreadRunnable(activity)).start();
		}
	}
}
