/*
 * Listens for broadcasts for CoachOrdersActivity and opens its role dialog only for the
 * showsettingcenter_order action. Any other action, or a null one, is ignored.
 */
package com.galretix.dscp.ui.coach;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OrdersRefreshReceiver extends BroadcastReceiver {

	final CoachOrdersActivity activity;

	OrdersRefreshReceiver(CoachOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.galretix.dscp.ui.showsettingcenter_order".equals(action)) {
			this.activity.showRoleDialog();
		}
	}
}
