package com.galretix.dscp.ui.coach.adapter;

import com.galretix.dscp.ui.common.PhoneCallClickListener;

/**
 * 联系学员对话框中的"电话"按钮：直接拨打学员手机号。
 */
final class CallClickListener extends PhoneCallClickListener {

	CallClickListener(StudentListAdapter adapter, String telNumber) {
		super(telNumber, adapter.context);
	}
}
