package com.galretix.dscp.ui.student.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 联系对话框中“电话”按钮的点击监听器<br>
 * 点击后拨打约单中教练的电话。
 */
final class CallPhoneClickListener implements View.OnClickListener {
	/** 当前的适配器 */
	final StudentBookOrderAdapter owner;

	/** 教练的电话号码 */
	private final String phoneNo;

	/**
	 * 构造方法，创建一个新的CallPhoneClickListener实例。
	 * @param owner 当前的适配器
	 * @param phoneNo 教练的电话号码
	 */
	CallPhoneClickListener(StudentBookOrderAdapter owner, String phoneNo) {
		this.owner = owner;
		this.phoneNo = phoneNo;
	}

	/**
	 * 点击时拨打电话，与ui.common中拨打客服电话的方式相同。
	 */
	@Override
	public final void onClick(View v) {
		owner.activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo)));
	}
}
