/*
 * Drives a two-step red-packet share flow. showRedPacketSharedDialog shows a centered notice, and
 * its share button opens a channel dialog through ShareToFriendsListener. The channel buttons then
 * call back into shareRedPacket. Every listener reads the context and school code through its
 * helper reference, so both come from this object's constructor.
 */
package com.galretix.dscp.wxapi;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.dscp.ui.student.StudentBookSucessActivity;
import com.galretix.dscp.util.ToastUtils;
import com.dxy.xiaojialaile.R;

/**   
 * @Description: 发红包分享后的dialog信息提示 
 */
public final class ShareDialogHelper {

	/**
	 * Taken from StudentBookSucessActivity's simple name and handed to each RedBagShareHelper as
	 * its tag.
	 */
	private static final String TAG = StudentBookSucessActivity.class.getSimpleName();
	
	/**
	 * Package-private so the listener classes can inflate dialogs and show toasts with this
	 * context.
	 */
	Context context;
	/**
	 * 学校代码
	 */
	private String schoolCode;
	
	public ShareDialogHelper(Context context, String schoolCode) {
		this.context = context;
		this.schoolCode = schoolCode;
	}
	
	/**
	 * 分享成功后的对话框
	 */
	public final void showRedPacketSharedDialog(final String url ,final String title, final String description,final String photo) {
		// 创建dialog
		final Dialog dialog = new Dialog(context,R.style.Dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_redpackets_shared, null);
		dialog.setContentView(view);
		// Touches outside the notice do not close it; the close image wired below dismisses it.
		dialog.setCanceledOnTouchOutside(false);

		// 居中显示
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		
		TextView tv_redpackets_money = (TextView) window.findViewById(R.id.tv_redpackets_money);
		tv_redpackets_money.setText("好友领取后可减免学费哟~");
		
		// 关闭
		ImageView iv_redpackets_shared_reback = (ImageView) window.findViewById(R.id.iv_redpackets_shared_reback);
		iv_redpackets_shared_reback.setOnClickListener(new DismissDialogListener(this, dialog));
		
		// 分享给好友
		TextView tv_share_redpackets_myfrients = (TextView) window.findViewById(R.id.tv_share_redpackets_myfrients);
		// The listener dismisses this notice before it builds the channel dialog, so the two
		// dialogs are not shown at the same time.
		tv_share_redpackets_myfrients.setOnClickListener(new ShareToFriendsListener(this, dialog, url, title, description, photo));
		
		// 显示
		dialog.show();
	}

	/**
	 * 分享红包前的对话框和功能
	 * @param friendCircle 是否分享到朋友圈
	 */
	public final void shareRedPacket(final boolean friendCircle, final String url ,final String title, final String description,final String photo) {
		// An empty code stops the share with a toast. A null code fails this equality test and
		// goes on to RedBagShareHelper.
		if ("".equals(schoolCode)) {
			ToastUtils.showToast(context, "获取学校代码失败，无法分享红包！请重新登录小驾");
			return;
		}
		// A new RedBagShareHelper is built on every call and carries the friendCircle flag chosen
		// by the calling listener.
		final RedBagShareHelper redBagShareHelper = new RedBagShareHelper(context, TAG, schoolCode, friendCircle);
		redBagShareHelper.shareRedBag(url, title, description, photo);
	}
	
}
