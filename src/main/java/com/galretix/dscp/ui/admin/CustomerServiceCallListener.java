package com.galretix.dscp.ui.admin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galretix.dscp.util.AppConfig;

/**
 * 客服电话对话框中点击号码：直接拨打小驾客服电话 AppConfig.servicePhone（ACTION_CALL，需要 CALL_PHONE 权限）。
 */
final class CustomerServiceCallListener implements View.OnClickListener {
	final AdminNewHomeActivity activity;

	CustomerServiceCallListener(AdminNewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + AppConfig.servicePhone)));
	}
}
