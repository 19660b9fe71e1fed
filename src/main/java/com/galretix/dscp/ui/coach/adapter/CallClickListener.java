package com.galretix.dscp.ui.coach.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 联系学员对话框中的"电话"按钮：直接拨打学员手机号（ACTION_CALL，需要 CALL_PHONE 权限）。
 */
final class CallClickListener implements View.OnClickListener {
	final StudentListAdapter adapter;
	private final String telNumber;

	CallClickListener(StudentListAdapter adapter, String telNumber) {
		this.adapter = adapter;
		this.telNumber = telNumber;
	}

	@Override
	public final void onClick(View v) {
		adapter.context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNumber)));
	}
}
