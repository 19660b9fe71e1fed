package com.galretix.dscp.ui.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the unread chat total from message 1012 (UnreadCountRunnable) on a friend tab badge; a
 * total of 0 or less empties the badge and hides it (INVISIBLE or GONE, as the tab host asks).
 */
public abstract class UnreadBadgeHandler extends Handler {
	private final int hidden;

	protected UnreadBadgeHandler(int hidden) {
		this.hidden = hidden;
	}

	/** The badge, read when the message arrives (the tab host finds it in onCreate). */
	protected abstract TextView badge();

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1012: {
			int unReadTotal = msg.getData().getInt("unReadTotal");
			if (unReadTotal > 0) {
				badge().setText(String.valueOf(unReadTotal));
				badge().setVisibility(View.VISIBLE);
			} else {
				badge().setText("");
				badge().setVisibility(hidden);
			}
			break;
		}
		default:
			break;
		}
	}
}
