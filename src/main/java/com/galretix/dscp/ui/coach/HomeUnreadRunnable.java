package com.galretix.dscp.ui.coach;

import android.os.Bundle;
import android.os.Message;

import com.galretix.dscp.DSCPApplication;

/**
 * Counts the unread chat messages in the local IM database off the UI thread and hands the total
 * to the home handler (message 1012, Bundle int "unReadTotal"), which updates the grid badge.
 */
final class HomeUnreadRunnable implements Runnable {

	final CoachNewHomeActivity activity;

	HomeUnreadRunnable(CoachNewHomeActivity activity) {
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
