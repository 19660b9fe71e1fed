/*
 * Long-pressing an order id opens a dialog asking whether to copy it, and confirming passes the
 * captured id to CopyTextDialogListener. onLongClick returns false, so the long press is not
 * reported as consumed.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.app.AlertDialog;
import android.view.View;

final class CopyOrderIdListener implements View.OnLongClickListener {
	private final String orderId;
	final CoachOrdersAdapter adapter;

	CopyOrderIdListener(CoachOrdersAdapter coachOrdersAdapter, String orderId) {
		adapter = coachOrdersAdapter;
		this.orderId = orderId;
	}

	public final boolean onLongClick(View view) {
		AlertDialog.Builder builder = (new AlertDialog.Builder(adapter.context)).setTitle("是否复制选中文本？");
		CopyTextDialogListener copyTextDialogListener = new CopyTextDialogListener(adapter, orderId);
		builder.setPositiveButton("确定", copyTextDialogListener).setNegativeButton("不，谢谢", null).show();
		return false;
	}
}
