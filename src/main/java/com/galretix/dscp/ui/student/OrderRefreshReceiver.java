/*
 * Broadcast receiver for the my-orders activity. Only the action
 * "com.galretix.dscp.ui.showsettingcenter_order" makes it call showInfoDialog; any other action is
 * ignored.
 */
package com.galretix.dscp.ui.student;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 我的订单页面接收广播
 * */
final class OrderRefreshReceiver extends BroadcastReceiver {
	final StudentNewBookMyOrdersActivity activity;
	OrderRefreshReceiver(StudentNewBookMyOrdersActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.galretix.dscp.ui.showsettingcenter_order".equals(intent
				.getAction())) {
			activity.showInfoDialog();
		}
	}
}
