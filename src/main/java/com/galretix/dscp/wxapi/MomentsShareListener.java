/*
 * Click handler for the moments icon of the share-channel dialog. It keeps the link, title,
 * description and photo captured when the dialog was built and passes them to
 * ShareDialogHelper.shareRedPacket.
 */
package com.galretix.dscp.wxapi;

import android.view.View;
import android.view.View.OnClickListener;

final class MomentsShareListener implements OnClickListener {
	
	private final String url ;
	private final String title ;
	private final String description;
	private final String photo;

	final ShareDialogHelper helper;

	MomentsShareListener(ShareDialogHelper helper, String url ,String title ,String description,String photo) {
		this.helper = helper;
		this.url = url ;
		this.title = title ;
		this.description = description;
		this.photo = photo;
	}
	
	@Override
	public final void onClick(View v) {
		// Passing true is the only difference from WeixinShareListener, which passes false with
		// the same four values.
		helper.shareRedPacket(true, url, title, description, photo);
	}
}
