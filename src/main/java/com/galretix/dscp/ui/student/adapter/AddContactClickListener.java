/*
 * Opens a chat with an order's coach from the contact dialog. The adapter supplies the activity
 * that starts ChatActivity. The four strings are fixed when the listener is created, so each
 * listener always opens the chat for the order it was built for.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Intent;
import android.view.View;

import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.ui.im.ChatActivity;

/**
 * 联系对话框中“聊天”按钮的点击监听器<br>
 * 用约单中教练的IM账号、姓名、性别和学员自己的性别打开与该教练的聊天界面。
 */
final class AddContactClickListener implements View.OnClickListener {
	/** 当前的适配器 */
	final StudentBookOrderAdapter owner;

	/** 教练的IM账号 */
	private final String friendImid;

	/** 教练姓名 */
	private final String friendName;

	/** 教练性别 */
	private final String friendSex;

	/** 学员自己的性别 */
	private final String mySex;

	/**
	 * 构造方法，创建一个新的AddContactClickListener实例。
	 * @param owner 当前的适配器
	 * @param friendImid 教练的IM账号
	 * @param friendName 教练姓名
	 * @param friendSex 教练性别
	 * @param mySex 学员自己的性别
	 */
	AddContactClickListener(StudentBookOrderAdapter owner, String friendImid,
			String friendName, String friendSex, String mySex) {
		this.owner = owner;
		this.friendImid = friendImid;
		this.friendName = friendName;
		this.friendSex = friendSex;
		this.mySex = mySex;
	}

	/**
	 * 点击后打开聊天界面，附加的键与ChatActivity读取的一致。
	 */
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner.activity, ChatActivity.class);
		// Values are passed exactly as given; a null IM account or name reaches ChatActivity
		// unchanged.
		intent.putExtra("friendImid", friendImid);
		intent.putExtra("friendName", friendName);
		intent.putExtra("friendSex", friendSex);
		intent.putExtra("mySex", mySex);
		// 约单的联系人总是教练
		intent.putExtra("friendRoleType", RoleEnum.COACH.getEnumCode());
		owner.activity.startActivity(intent);
	}
}
