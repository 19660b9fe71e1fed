/*
 * Reloads unread message counts by having the IM message DAO write them into the activity's shared
 * unreadCounts collection. If sendRefreshMessage is set, it then tells the activity's handler with
 * message 1012.
 */
package com.galretix.dscp.ui.student;

import com.galretix.dscp.DSCPApplication;

final class FriendListRefreshRunnable implements Runnable {

    final StudentImFriendListActivity activity;

    /***
     * 是否发送完成消息.
     */
    private final boolean sendRefreshMessage;

    /**
     *  用于刷新好友列表.
     */
    FriendListRefreshRunnable(StudentImFriendListActivity activity) {
        this.activity=activity;
        sendRefreshMessage = false;
    }

    @Override
    public void run() {
        // Fills the activity's own collection in place, so whatever adapter reads
        // activity.unreadCounts sees the new counts without any reassignment.
        DSCPApplication.getInstance().getImMessageDao(activity).getUnreadCounts(activity.unreadCounts);
        if (sendRefreshMessage) {
            activity.handler.sendEmptyMessage(1012);
        }
    }
}
