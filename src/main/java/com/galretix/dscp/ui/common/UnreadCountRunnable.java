package com.galretix.dscp.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galretix.dscp.DSCPApplication;

/**
 * Counts the unread chat messages in the local IM database off the UI thread and hands the total
 * to the screen's handler (message 1012, Bundle int "unReadTotal"), which updates the badge.
 */
public class UnreadCountRunnable implements Runnable {
	private final Context context;
	private final Handler handler;

	protected UnreadCountRunnable(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void run() {
		int unReadTotal = DSCPApplication.getInstance().getImMessageDao(context).getUnreadTotal();
		Message message = handler.obtainMessage(1012);
		Bundle data = new Bundle();
		data.putInt("unReadTotal", unReadTotal);
		message.setData(data);
		handler.sendMessage(message);
	}
}
