package com.galretix.dscp.ui.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 点击拨打电话（ACTION_CALL，需要 CALL_PHONE 权限）
 */
public class PhoneCallClickListener implements OnClickListener {
	private final String phoneNumber;
	private final Context context;

	public PhoneCallClickListener(String phoneNumber, Context context) {
		this.phoneNumber = phoneNumber;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
	}
}
