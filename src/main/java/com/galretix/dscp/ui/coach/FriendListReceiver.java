/*
 * Handles three broadcasts for the IM friend list, each tested by its own if, so an intent runs
 * only its matching branch. A new-message broadcast bumps the sender's unread count. A finished
 * coach-info load stores that info and calls setupList. The settings broadcast opens the info
 * dialog.
 */
package com.galretix.dscp.ui.coach;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.util.AppConfig;

final class FriendListReceiver extends BroadcastReceiver{
	final CoachImFriendListActivity activity;
	
	FriendListReceiver(CoachImFriendListActivity coachImFriendListActivity) {
		activity = coachImFriendListActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.galretix.dscp.ui.im.friend_stu".equals(action)) {
			String receivefriendImId = intent
					.getStringExtra("receivefriendImId");
			// The extra must be a decimal number; Long.valueOf throws NumberFormatException on
			// null or other text.
			long imId = Long.valueOf(receivefriendImId);
			// Counts start at 1 and grow by one per broadcast, so two broadcasts from id 42 leave
			// 42 mapped to 2.
			if (activity.unreadCounts.containsKey(imId)) {
				activity.unreadCounts.put(imId,
						activity.unreadCounts.get(imId) + 1);
			} else {
				activity.unreadCounts.put(imId, 1);
			}
			// A message from the app id only updates the badge; any other sender reorders and
			// refreshes the list.
			if (imId == Long.valueOf(AppConfig.appId)) {
				activity.unreadCountText.setText(activity.unreadCounts
						.get(imId) + "");
				activity.unreadCountText.setVisibility(View.VISIBLE);
			} else {

				activity.moveUnreadToEnd();
				activity.friendAdapter.notifyDataSetChanged();
			}
		}
		
		if("com.galretix.dscp.ui.newcoachhome.loadcoachsuc".equals(action)) {
			activity.coachInfo = (CoachPersonalInfo) DSCPApplication.getInstance()
					.getPersonalInfo();
			activity.setupList();
		}
		
		if ("com.galretix.dscp.ui.showsettingcenter_friend".equals(action)) {
			activity.showInfoDialog();
		}
		
	}

}
