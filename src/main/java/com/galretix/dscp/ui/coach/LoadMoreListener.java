/*
 * Handles load-more on CoachOrdersActivity. It marks the load as incremental, removes the list
 * footer, and requests the current tab starting at the number of orders already shown. It then
 * clears the layout's loading indicator at once.
 */
package com.galretix.dscp.ui.coach;

import com.galretix.dscp.widget.MySwipeRefreshLayout.OnLoadListener;

final class LoadMoreListener implements OnLoadListener {

	final CoachOrdersActivity activity;

	LoadMoreListener(CoachOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		this.activity.loading = true;
		// The current list size is the offset for the next page; for example, 50 loaded orders
		// give offset 50.
		int currentListLength = this.activity.orderList.size();
		this.activity.listView.removeFooterView(this.activity.footerView);
		this.activity.loadOrders(this.activity.currentType, currentListLength);
		this.activity.refreshLayout.setLoading(false);
	}
}
