package com.galretix.dscp.ui.coach;

import com.galretix.dscp.ui.common.UnreadCountRunnable;

/**
 * Counts the unread chat messages for the home handler, which updates the grid badge.
 */
final class HomeUnreadRunnable extends UnreadCountRunnable {

	HomeUnreadRunnable(CoachNewHomeActivity activity) {
		super(activity, activity.handler);
	}
}
