/*
 * Long-press handler that copies a chat message's trimmed text to the clipboard through the
 * adapter's context and confirms with a toast.
 */
package com.galretix.dscp.ui.im.adapter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.galretix.dscp.model.ChatMessage;

final class CopyLongClickListener implements View.OnLongClickListener {

	final ChatMessageAdapter adapter;

	private final ChatMessage message;

	CopyLongClickListener(final ChatMessageAdapter adapter, final ChatMessage message) {
		super();
		this.adapter = adapter;
		this.message = message;

	}

	/**
	 * Returning true consumes the long press, so no other long-click handling or context menu
	 * follows.
	 */
	@SuppressLint("NewApi")
	public final boolean onLongClick(final View v) {

		Toast.makeText(adapter.context, "已复制文本", Toast.LENGTH_SHORT).show();

		final ClipboardManager cm = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(message.getMessage_content().trim());
		return true;
	}
}
