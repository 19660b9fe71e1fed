/*
 * Holds a row's views so getView avoids repeated findViewById calls; sendingProgress and
 * sendTimeOutText stay null for friend rows.
 */
package com.galretix.dscp.ui.im.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.galretix.dscp.widget.RoundImageView;

final class ViewHolder {
	public TextView timeText;
	public TextView contentText;
	public boolean isFriendSend = true;
	public RoundImageView avatar;
	public ProgressBar sendingProgress;
	public TextView sendTimeOutText;

	final ChatMessageAdapter adapter;

	ViewHolder(final ChatMessageAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
