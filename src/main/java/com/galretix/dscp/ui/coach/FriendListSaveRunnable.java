package com.galretix.dscp.ui.coach;

import com.galretix.dscp.DSCPApplication;

/**
 * Reads the unread counts into the activity's map off the UI thread; since notifyOnFinish is
 * always false here, message 1012 is never sent.
 */
final class FriendListSaveRunnable implements Runnable{
	
	final CoachImFriendListActivity activity;
	private final boolean notifyOnFinish;
	
	FriendListSaveRunnable(CoachImFriendListActivity coachImFriendListActivity){
		activity = coachImFriendListActivity;
		this.notifyOnFinish = false;
	}
	

	@Override
	public final void run() {
		DSCPApplication.getInstance().getImMessageDao(activity)
				.getUnreadCounts(activity.unreadCounts);
		if (notifyOnFinish) {
			activity.handler.sendEmptyMessage(1012);
		}
	}

}
