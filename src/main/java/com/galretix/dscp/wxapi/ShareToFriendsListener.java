/*
 * Handles the share button of the red-packet notice. It closes the notice and opens a second,
 * centered dialog that offers WeChat friends, WeChat moments, QQ Zone and cancel. The link, title,
 * description and photo captured from the notice go unchanged to the two WeChat listeners, which
 * route them to ShareDialogHelper.shareRedPacket.
 */
package com.galretix.dscp.wxapi;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dxy.xiaojialaile.R;

final class ShareToFriendsListener implements OnClickListener {

	private final Dialog dialog;
	private final String url ;
	private final String title ;
	private final String description;
	private final String photo;

	final ShareDialogHelper helper;

	ShareToFriendsListener(ShareDialogHelper helper, Dialog dialog, String url ,String title ,String description,String photo) {
		this.helper = helper;
		this.dialog = dialog;
		this.url = url ;
		this.title = title ;
		this.description = description;
		this.photo = photo;
	}

	@Override
	public final void onClick(View v) {
		// The notice is closed first, and a new channel Dialog is inflated on each tap rather than
		// reused.
		dialog.dismiss();
		// 创建dialog
		final Dialog dialogShare = new Dialog(helper.context, R.style.Dialog);
		View view = LayoutInflater.from(helper.context).inflate(R.layout.dialog_share_to_frients, null);
		dialogShare.setContentView(view);
		dialogShare.setCanceledOnTouchOutside(false);

		// 居中显示
		Window window = dialogShare.getWindow();
		window.setGravity(Gravity.CENTER);
		
		// 微信好友
		ImageView iv_share_to_weixin = (ImageView) window.findViewById(R.id.iv_share_to_weixin);
		// 微信朋友圈
		ImageView iv_share_to_pengyouquan = (ImageView) window.findViewById(R.id.iv_share_to_pengyouquan);
		// QQ空间
		ImageView iv_share_to_qzone = (ImageView) window.findViewById(R.id.iv_share_to_qzone);
		// 取消
		TextView tv_cancel_share = (TextView) window.findViewById(R.id.tv_cancel_share);
		
		// The friends and moments listeners differ only in the flag they pass to shareRedPacket:
		// false here, true for moments.
		iv_share_to_weixin.setOnClickListener(new WeixinShareListener(helper, url, title, description, photo));
		iv_share_to_pengyouquan.setOnClickListener(new MomentsShareListener(helper, url, title, description, photo));
		iv_share_to_qzone.setOnClickListener(new QzoneShareListener(helper));
		// Cancel receives the new channel dialog, not the notice that was already dismissed above.
		tv_cancel_share.setOnClickListener(new CancelDialogListener(helper, dialogShare));
		
		// 显示
		dialogShare.show();
	}
}
