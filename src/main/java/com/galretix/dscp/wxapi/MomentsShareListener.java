package com.galretix.dscp.wxapi;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * This listener shares to WeChat Moments by passing friendCircle=true; its fields match the friend
 * listener.
 */
final class MomentsShareListener implements OnClickListener {
	
	private final String title ;
	private final String content ;
	private final String remark;
	private final String webUrl;

	final ShareDialogHelper helper;

	MomentsShareListener(ShareDialogHelper helper, String title ,String content ,String remark,String webUrl) {
		this.helper = helper;
		this.title = title ;
		this.content = content ;
		this.remark = remark;
		this.webUrl = webUrl;
	}
	
	@Override
	public final void onClick(View v) {
		helper.shareRedPacket(true, title, content, remark, webUrl);
	}
}
