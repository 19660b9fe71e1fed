/*
 * Adapts the shared PhoneCallClickListener to the order adapter by taking its context from the
 * adapter's activity; the number is passed through unchanged.
 */
package com.galretix.dscp.ui.student.adapter;

import com.galretix.dscp.ui.common.PhoneCallClickListener;

/**
 * 联系对话框中“电话”按钮的点击监听器<br>
 * 点击后拨打约单中教练的电话。
 */
final class CallPhoneClickListener extends PhoneCallClickListener {

	/**
	 * 构造方法，创建一个新的CallPhoneClickListener实例。
	 * @param owner 当前的适配器
	 * @param phoneNo 教练的电话号码
	 */
	CallPhoneClickListener(StudentBookOrderAdapter owner, String phoneNo) {
		super(phoneNo, owner.activity);
	}
}
