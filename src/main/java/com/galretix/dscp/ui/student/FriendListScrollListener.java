package com.galretix.dscp.ui.student;

import android.widget.AbsListView;

final class FriendListScrollListener implements AbsListView.OnScrollListener {

    final StudentImFriendListActivity activity;

    FriendListScrollListener(StudentImFriendListActivity activity) {
        this.activity = activity;
    }

    /**
     * Any scroll motion turns pull-to-refresh off, so a drag inside the list is not taken as a
     * refresh gesture.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 默认禁止刷新
        activity.swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Refresh is re-enabled only when scrolling stops with the first row fully at the
                // top. An empty list has no child 0 and counts as being at the top.
                if (view.getFirstVisiblePosition() == 0 && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= 0)) {
                    // 开启刷新
                    activity.swipeRefreshLayout.setEnabled(true);
                }
                break;
        }
    }
}
