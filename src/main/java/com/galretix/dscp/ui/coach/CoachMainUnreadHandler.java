package com.galretix.dscp.ui.coach;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows the unread chat total on the friend-list tab of CoachNewMainActivity (message 1012 from
 * MainNewStuUnreadRunnable); a total of 0 or less hides the badge.
 */
final class CoachMainUnreadHandler extends Handler {
	final CoachNewMainActivity activity;

	CoachMainUnreadHandler(CoachNewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1012: {
			int unReadTotal = msg.getData().getInt("unReadTotal");
			if (unReadTotal > 0) {
				activity.unreadCountText.setText(String.valueOf(unReadTotal));
				activity.unreadCountText.setVisibility(View.VISIBLE);
			} else {
				activity.unreadCountText.setText("");
				activity.unreadCountText.setVisibility(View.INVISIBLE);
			}
			break;
		}
		default:
			break;
		}
	}
}
