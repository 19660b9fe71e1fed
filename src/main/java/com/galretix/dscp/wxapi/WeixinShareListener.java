package com.galretix.dscp.wxapi;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * This listener shares to a single WeChat friend by passing friendCircle=false to the helper.
 */
final class WeixinShareListener implements OnClickListener {

	private final String title ;
	private final String content ;
	private final String remark;
	private final String webUrl;

	final ShareDialogHelper helper;

	WeixinShareListener(ShareDialogHelper helper, String title ,String content ,String remark,String webUrl) {
		this.helper = helper;
		this.title = title ;
		this.content = content ;
		this.remark = remark;
		this.webUrl = webUrl;
	}

	@Override
	public final void onClick(View v) {
		// The shared text is the text captured when the dialog was built, not read again at the
		// time of the click.
		helper.shareRedPacket(false, title, content, remark, webUrl);
	}
}
