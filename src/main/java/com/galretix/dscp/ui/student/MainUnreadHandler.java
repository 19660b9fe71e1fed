package com.galretix.dscp.ui.student;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows the unread total from message 1012 on the friend tab badge of the student tab host; zero
 * or a negative total hides the badge.
 */
final class MainUnreadHandler extends Handler {
	final StudentNewMainActivity activity;

	MainUnreadHandler(StudentNewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1012: {
			int unReadTotal = msg.getData().getInt("unReadTotal");
			if (unReadTotal > 0) {
				activity.friendUnreadCount.setText(String.valueOf(unReadTotal));
				activity.friendUnreadCount.setVisibility(View.VISIBLE);
			} else {
				activity.friendUnreadCount.setText("");
				activity.friendUnreadCount.setVisibility(View.GONE);
			}
			break;
		}
		default:
			break;
		}
	}
}
