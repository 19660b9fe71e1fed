/*
 * Keeps pull-to-refresh usable only at the very top of the friend list. Every scroll callback
 * disables it. It is re-enabled when scrolling stops with the first item at position 0 and that
 * item's top edge at or below the list's top.
 */
package com.galretix.dscp.ui.coach;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class FriendListScrollListener implements OnScrollListener{
	
	final CoachImFriendListActivity activity;
	
	FriendListScrollListener(CoachImFriendListActivity coachImFriendListActivity){
		activity=coachImFriendListActivity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.refreshLayout.setEnabled(false);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// 当不滚动时
			if (view.getFirstVisiblePosition() == 0) {
				// An empty list has no child, so TOP is 0 and refresh is turned back on.
				final int TOP = view.getChildCount() == 0 ? 0 : view.getChildAt(0).getTop();
				if (TOP >= 0) {
					activity. refreshLayout.setEnabled(true);
				}
			}
			break;
		}
	}

}
