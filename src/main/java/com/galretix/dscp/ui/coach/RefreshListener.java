/*
 * Handles pull-to-refresh on CoachOrdersActivity. It marks the load as a refresh so the reply
 * scrolls to the top, reloads the current tab from offset zero, and stops the spinner at once.
 */
package com.galretix.dscp.ui.coach;

import com.galretix.dscp.widget.MySwipeRefreshLayout.OnRefreshListener;

final class RefreshListener implements OnRefreshListener {

	final CoachOrdersActivity activity;

	RefreshListener(CoachOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		this.activity.loading = false;
		this.activity.loadOrders(this.activity.currentType,0);
		this.activity.refreshLayout.setRefreshing(false);
	}
}
