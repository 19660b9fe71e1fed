/*
 * Binds the shared unread-count runnable to StudentNewMainActivity's handler, which receives the
 * count. It adds no behavior of its own.
 */
package com.galretix.dscp.ui.student;

import com.galretix.dscp.ui.common.UnreadCountRunnable;

/**
 * Counts the unread chat messages for the student tab host's handler (MainUnreadHandler), which
 * updates the friend tab badge.
 */
final class UnreadCountTask extends UnreadCountRunnable {

	UnreadCountTask(StudentNewMainActivity activity) {
		super(activity, activity.handler);
	}
}
