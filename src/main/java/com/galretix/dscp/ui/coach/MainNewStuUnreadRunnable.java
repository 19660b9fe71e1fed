package com.galretix.dscp.ui.coach;

import com.galretix.dscp.ui.common.UnreadCountRunnable;

/**
 * Counts the unread chat messages for the tab host's handler (CoachMainUnreadHandler).
 */
final class MainNewStuUnreadRunnable extends UnreadCountRunnable {

	MainNewStuUnreadRunnable(CoachNewMainActivity activity) {
		super(activity, activity.handler);
	}
}
