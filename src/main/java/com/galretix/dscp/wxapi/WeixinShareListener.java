/*
 * Click handler for the WeChat friends icon. It keeps the link, title, description and photo from
 * the channel dialog and forwards them to ShareDialogHelper.shareRedPacket.
 */
package com.galretix.dscp.wxapi;

import android.view.View;
import android.view.View.OnClickListener;

final class WeixinShareListener implements OnClickListener {

	private final String url ;
	private final String title ;
	private final String description;
	private final String photo;

	final ShareDialogHelper helper;

	WeixinShareListener(ShareDialogHelper helper, String url ,String title ,String description,String photo) {
		this.helper = helper;
		this.url = url ;
		this.title = title ;
		this.description = description;
		this.photo = photo;
	}

	@Override
	public final void onClick(View v) {
		// false marks a friends share; MomentsShareListener sends the same values with true.
		helper.shareRedPacket(false, url, title, description, photo);
	}
}
