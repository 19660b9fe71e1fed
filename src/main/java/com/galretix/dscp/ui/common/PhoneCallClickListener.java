package com.galretix.dscp.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.galretix.dscp.ProgressActivity;

/**
 * 点击拨打电话
 */
final class PhoneCallClickListener implements OnClickListener {
	private final String phoneNumber;
	private final ProgressActivity activity;

	PhoneCallClickListener(String phoneNumber, ProgressActivity activity) {
		this.phoneNumber = phoneNumber;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
	}
}
