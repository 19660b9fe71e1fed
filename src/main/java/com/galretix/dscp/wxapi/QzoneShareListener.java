/*
 * Click handler for the QQ Zone icon. It shows a toast using the helper's context and does not
 * call shareRedPacket, unlike the two WeChat handlers.
 */
package com.galretix.dscp.wxapi;

import android.view.View;
import android.view.View.OnClickListener;

import com.galretix.dscp.util.ToastUtils;

final class QzoneShareListener implements OnClickListener {

	final ShareDialogHelper helper;

	QzoneShareListener(ShareDialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onClick(View v) {
		// 发送到QQ空间
		ToastUtils.show(helper.context, "发送到QQ空间");
	}
}
