/*
 * Opens a cancel-booking confirmation dialog for one order row and hands the row position to
 * CancelOrderConfirmListener for the positive button. The negative button has no listener and only
 * dismisses the dialog. Clicks that ClickDebounce.isDoubleClick reports as repeats are ignored.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.galretix.dscp.util.ClickDebounce;

final class CancelOrderClickListener implements View.OnClickListener {
	final CoachOrdersAdapter adapter;
	private final int position;

	CancelOrderClickListener(CoachOrdersAdapter coachOrdersAdapter, int position) {
		adapter = coachOrdersAdapter;
		this.position = position;
	}

	public final void onClick(View view) {
		if (!ClickDebounce.isDoubleClick()) {
			AlertDialog.Builder builder = (new AlertDialog.Builder(adapter.context)).setTitle("确定取消预约？");
			CancelOrderConfirmListener cancelOrderConfirmListener = new CancelOrderConfirmListener(this, position);
			builder.setPositiveButton("确定", cancelOrderConfirmListener).setNegativeButton("不，谢谢", null).show();
		}
	}
}
