/*
 * Hands the adapter's activity and the coach's phone number to WeixinContactClickListener and adds
 * nothing else; all click handling is inherited.
 */
package com.galretix.dscp.ui.student.adapter;

import com.galretix.dscp.ui.common.WeixinContactClickListener;

/**
 * 联系对话框中“微信”按钮的点击监听器<br>
 * 复制约单中教练的手机号并打开微信。
 */
final class WeixinClickListener extends WeixinContactClickListener {

	/**
	 * 构造方法，创建一个新的WeixinClickListener实例。
	 * @param owner 当前的适配器
	 * @param phoneNo 教练的电话号码
	 */
	WeixinClickListener(StudentBookOrderAdapter owner, String phoneNo) {
		super(owner.activity, phoneNo);
	}
}
