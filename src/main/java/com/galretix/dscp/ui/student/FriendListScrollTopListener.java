/*
 * Enables the activity's swipe-to-refresh only while the list rests at its very top. Every scroll
 * event disables refresh, and an idle state turns it back on when the first row is fully visible.
 */
package com.galretix.dscp.ui.student;

import android.widget.AbsListView;

final class FriendListScrollTopListener implements AbsListView.OnScrollListener {

    final StudentImFriendListActivity activity;

    FriendListScrollTopListener(StudentImFriendListActivity activity) {
        this.activity = activity;
    }

    /**
     * This fires continuously during a scroll, so a pull cannot start refreshing from the middle
     * of the list.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 默认禁止刷新
        activity.swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only the idle state is handled, so refresh stays off until the fling or drag has
            // fully ended.
            case SCROLL_STATE_IDLE:

                // An empty list has no child 0 and counts as being at the top.
                if (view.getFirstVisiblePosition() == 0 && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= 0)) {
                    // 开启刷新
                    activity.swipeRefreshLayout.setEnabled(true);
                }
                break;
        }
    }
}
