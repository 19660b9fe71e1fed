package com.galretix.dscp.ui.student;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galretix.dscp.util.AppConfig;

final class FriendListReceiver extends BroadcastReceiver {

    final StudentImFriendListActivity activity;

    FriendListReceiver(StudentImFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String deliveryMethod;
        // 收到一条伙伴发来的信息
        if ("com.galretix.dscp.ui.im.friend_stu".equals(action)) {
            long sendFriendImId = Long
                    .valueOf(intent.getStringExtra("receivefriendImId"));
            if (activity.unreadCounts.containsKey(sendFriendImId)) {
                activity.unreadCounts.put(sendFriendImId,
                        activity.unreadCounts.get(sendFriendImId) + 1);
            } else {
                activity.unreadCounts.put(sendFriendImId, 1);
            }

            if (sendFriendImId == Long.valueOf(AppConfig.appId)) {
                activity.customServiceUnreadText.setText(activity.unreadCounts
                        .get(sendFriendImId) + "");
                activity.customServiceUnreadText.setVisibility(View.VISIBLE);
            } else {
                deliveryMethod = activity.getPersonalInfo().getAssignmentType();
                // order unread students
                if ("分配".equals(deliveryMethod)) {
                    activity.moveUnreadStudentsToEnd();
                } else if ("自选".equals(deliveryMethod)){
                    activity.moveUnreadOptionalCoachesToEnd();
                }
                activity.studentFriendAdapter.notifyDataSetChanged();
                activity.optionalCoachAdapter.notifyDataSetChanged();
            }
        }
        if ("com.galretix.dscp.ui.showsettingcenter_friend".equals(action)) {// 用户点击了资料设置
            activity.showRoleDialog();
        }
    }
}
