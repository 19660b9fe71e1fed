package com.galretix.dscp.ui.student;

import android.os.Bundle;
import android.os.Message;

import com.galretix.dscp.DSCPApplication;

/**
 * Counts the unread chat messages in the local IM database off the UI thread and hands the total
 * to the student tab host's handler (message 1012, Bundle int "unReadTotal"), which updates the
 * friend tab badge.
 */
final class UnreadCountTask implements Runnable {

	final StudentNewMainActivity activity;

	UnreadCountTask(StudentNewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		int unReadTotal = DSCPApplication.getInstance().getImMessageDao(activity).getUnreadTotal();
		Message message = activity.handler.obtainMessage(1012);
		Bundle data = new Bundle();
		data.putInt("unReadTotal", unReadTotal);
		message.setData(data);
		activity.handler.sendMessage(message);
	}
}
