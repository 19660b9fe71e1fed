package com.galretix.dscp.ui.coach;

import android.view.View;
import android.widget.TextView;

import com.galretix.dscp.ui.common.UnreadBadgeHandler;

/**
 * Shows the unread chat total on the friend-list tab of CoachNewMainActivity (message 1012 from
 * MainNewStuUnreadRunnable); a total of 0 or less hides the badge (INVISIBLE).
 */
final class CoachMainUnreadHandler extends UnreadBadgeHandler {
	final CoachNewMainActivity activity;

	CoachMainUnreadHandler(CoachNewMainActivity activity) {
		super(View.INVISIBLE);
		this.activity = activity;
	}

	@Override
	protected TextView badge() {
		return activity.unreadCountText;
	}
}
