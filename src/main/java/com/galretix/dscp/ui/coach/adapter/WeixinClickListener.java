package com.galretix.dscp.ui.coach.adapter;

import com.galretix.dscp.ui.common.WeixinContactClickListener;

/**
 * 联系学员对话框中的"微信"按钮：复制学员手机号并打开微信。
 */
final class WeixinClickListener extends WeixinContactClickListener {

	WeixinClickListener(StudentListAdapter adapter, String telNumber) {
		super(adapter.context, telNumber);
	}

	WeixinClickListener(MyStudentOrderAdapter adapter, String telNumber) {
		super(adapter.context, telNumber);
	}
}
