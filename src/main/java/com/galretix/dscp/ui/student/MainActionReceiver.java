package com.galretix.dscp.ui.student;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dxy.xiaojialaile.R;

/**
 * Broadcasts handled by the student tab host: a new IM message recounts the unread badge, a lost
 * server connection closes the host, and "to order" switches to the my-orders tab (index 1).
 */
final class MainActionReceiver extends BroadcastReceiver {
	final StudentNewMainActivity activity;

	MainActionReceiver(StudentNewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.galretix.dscp.ui.im.newmain_stu".equals(action)) {
			new Thread(new UnreadCountTask(activity)).start();
		} else if ("com.galretix.dscp.etclient_disconnection".equals(action)) {
			activity.finish();
		} else if ("com.galretix.dscp.ui.toorder".equals(action)) {
			activity.tabHost.setCurrentTab(1);
			activity.selectedTabId = R.id.tv_tabnew_stu_community;
		}
	}
}
