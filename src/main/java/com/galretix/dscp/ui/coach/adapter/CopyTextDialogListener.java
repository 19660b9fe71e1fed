/*
 * Copies the captured order id to the system clipboard when the dialog's positive button is
 * pressed, then shows a toast confirming the copy. It uses android.content.ClipboardManager, which
 * exists only from API 11, and the NewApi lint check is suppressed on the method.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

final class CopyTextDialogListener implements DialogInterface.OnClickListener {
	private final String orderId;
	final CoachOrdersAdapter adapter;

	CopyTextDialogListener(CoachOrdersAdapter coachOrdersAdapter, String orderId) {
		adapter = coachOrdersAdapter;
		this.orderId = orderId;
	}

	@SuppressLint({ "NewApi" })
	public final void onClick(DialogInterface dialog, int which) {
		Object clipboardService = adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
		((ClipboardManager) clipboardService).setText(orderId);
		Context context = adapter.context;
		CharSequence message = "文本已复制到粘贴板";
		Toast.makeText(context, message, 1000).show();
	}
}
