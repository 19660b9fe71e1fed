package com.galretix.dscp.ui.student;

import android.view.View;
import android.widget.TextView;

import com.galretix.dscp.ui.common.UnreadBadgeHandler;

/**
 * Shows the unread total from message 1012 on the friend tab badge of the student tab host; zero
 * or a negative total hides the badge (GONE).
 */
final class MainUnreadHandler extends UnreadBadgeHandler {
	final StudentNewMainActivity activity;

	MainUnreadHandler(StudentNewMainActivity activity) {
		super(View.GONE);
		this.activity = activity;
	}

	@Override
	protected TextView badge() {
		return activity.friendUnreadCount;
	}
}
