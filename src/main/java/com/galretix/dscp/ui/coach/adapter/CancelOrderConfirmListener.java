/*
 * Runs the cancellation once the user confirms the dialog opened by CancelOrderClickListener. The
 * adapter's listType decides which activity the adapter's context is cast to: 0 means
 * CoachOrdersActivity and 1 means CoachOrderSearchActivity, and that activity's cancelOrder gets
 * the row position. Any other listType does nothing, and a context of the wrong class throws
 * ClassCastException.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.content.DialogInterface;

import com.galretix.dscp.ui.coach.CoachOrderSearchActivity;
import com.galretix.dscp.ui.coach.CoachOrdersActivity;

final class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
	final CancelOrderClickListener parentListener;
	private final int position;

	CancelOrderConfirmListener(CancelOrderClickListener parentListener,
			int position) {
		this.parentListener = parentListener;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (parentListener.adapter.listType == 0) {
			CoachOrdersActivity ordersActivity = (CoachOrdersActivity) parentListener.adapter.context;
			ordersActivity.cancelOrder(position);
		} else if (parentListener.adapter.listType == 1) {
			CoachOrderSearchActivity searchActivity = (CoachOrderSearchActivity) parentListener.adapter.context;
			searchActivity.cancelOrder(position);
		}
	}
}
