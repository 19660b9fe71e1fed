/*
 * Click handler for a failed outgoing message that broadcasts a resend request with the text, the
 * list position and the database row id, leaving the resend itself to the receiver of that action.
 */
package com.galretix.dscp.ui.im.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galretix.dscp.model.ChatMessage;

final class ResendClickListener implements View.OnClickListener {

	final ChatMessageAdapter adapter;

	private final ChatMessage message;
	private final int position;
	
	ResendClickListener(final ChatMessageAdapter adapter, final ChatMessage message, final int position) {
		super();
		this.adapter = adapter;
		this.message = message;
		this.position = position;
	}

	/**
	 * The position is captured when the row was bound, and isResend marks the bundle as a retry.
	 * The action differs from the service's send action, so the service's receiver does not take
	 * this broadcast.
	 */
	public final void onClick(final View v) {
		final Intent intent = new Intent("com.galretix.dscp.ui.chatActivity.resend_text_message");
		final Bundle bundle = new Bundle();
		
		bundle.putString("sendMessage",message.getMessage_content());
		bundle.putBoolean("isResend", true);
		bundle.putInt("position", position);
		bundle.putLong("sendMsgRowId", message.getRowId());

		intent.putExtra("sendMessageBundle", bundle);

		adapter.context.sendBroadcast(intent);
	}
}
