package com.galretix.dscp.ui.coach.adapter;

import com.galretix.dscp.ui.common.PhoneCallClickListener;

/**
 * 约课学员联系对话框中的"电话"按钮：直接拨打学员手机号。
 */
final class CellphoneClickListener extends PhoneCallClickListener {

	CellphoneClickListener(MyStudentOrderAdapter adapter, String telNumber) {
		super(telNumber, adapter.context);
	}
}
