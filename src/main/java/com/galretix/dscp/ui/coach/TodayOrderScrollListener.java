/*
 * Keeps pull-to-refresh usable only while today's order list rests at its top. Every onScroll
 * callback turns refresh off, and it comes back on only when scrolling goes idle with the list at
 * its top.
 */
package com.galretix.dscp.ui.coach;

import android.widget.AbsListView;

final class TodayOrderScrollListener implements AbsListView.OnScrollListener {
	TodayOrderScrollListener(CoachTodayOrderActivity activity) {
		this.activity = activity;
	}
	
	final CoachTodayOrderActivity activity;

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.refreshLayout.setEnabled(false);
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		switch (scrollState) {
		// 滚动快停止时调用
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 判断当第一个视图的item位置是0，且该视图距离顶端的位置是0，则设置下拉刷新可用
			if (absListView.getFirstVisiblePosition() == 0 && (absListView.getChildCount() == 0 || absListView.getChildAt(0).getTop() >= 0)) {
				// For example, going idle at position 0 with the first row's top at -40 pixels
				// leaves refresh off; an empty list counts as being at the top.
				activity.refreshLayout.setEnabled(true);
			}
			break;
		// 正在滚动时调用
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		// 手指触屏拖动时
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}
}
