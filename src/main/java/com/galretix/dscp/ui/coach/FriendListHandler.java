/*
 * Runs on the thread whose Looper it was created on. It reacts only to message 1012: it calls
 * moveUnreadToEnd, refreshes the friend list and updates the unread badge for AppConfig.appId.
 */
package com.galretix.dscp.ui.coach;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galretix.dscp.util.AppConfig;

final class FriendListHandler extends Handler{
	
	final CoachImFriendListActivity activity;
	
	FriendListHandler(CoachImFriendListActivity coachImFriendListActivity) {
		activity = coachImFriendListActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1012:
			activity.moveUnreadToEnd();
			activity.friendAdapter.notifyDataSetChanged();
			if (activity.unreadCounts.containsKey(Long.valueOf(AppConfig.appId))) {
				activity.unreadCountText.setText(activity.unreadCounts
						.get(Long.valueOf(AppConfig.appId)) + "");
				activity.unreadCountText
						.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the badge's space in the layout, so nearby
				// views don't shift when the count clears.
				activity.unreadCountText.setText("");
				activity.unreadCountText
						.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
	}

}
