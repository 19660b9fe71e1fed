package com.galretix.dscp.ui.student;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galretix.dscp.util.AppConfig;

final class FriendListHandler extends Handler {

	final StudentImFriendListActivity activity;

	FriendListHandler(StudentImFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		String deliveryMethod = activity.getPersonalInfo().getAssignmentType();

		switch (msg.what) {
			case 1012:
				// order unread students
				if ("分配".equals(deliveryMethod)) {
					activity.moveUnreadStudentsToEnd();
					activity.moveUnreadOptionalCoachesToEnd();
				} else if ("自选".equals(deliveryMethod)) {
					activity.moveUnreadOptionalCoachesToEnd();
				}

				activity.studentFriendAdapter.notifyDataSetChanged();
				activity.optionalCoachAdapter.notifyDataSetChanged();

				// 如果有未读小驾的聊天信息，则显示之
				if (activity.unreadCounts.containsKey(Long.valueOf(AppConfig.appId))) {
					activity.customServiceUnreadText.setText(activity.unreadCounts.get(Long.valueOf(AppConfig.appId)) + "");
					activity.customServiceUnreadText.setVisibility(View.VISIBLE);
				} else {
					activity.customServiceUnreadText.setText("");
					activity.customServiceUnreadText.setVisibility(View.INVISIBLE);
				}
		}
	}
}
