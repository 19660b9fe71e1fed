package com.galretix.dscp.wxapi;

import android.app.Dialog;
import android.widget.TextView;

import com.galretix.dscp.ProgressActivity;
import com.dxy.xiaojialaile.R;

/**
 * 微信支付失败提示弹出框
 *
 */
public final class PayTimeoutDialogHelper {

	ProgressActivity context = null;
	
	/**
	 * The context must be a ProgressActivity because closing the dialog also finishes that activity.
	 */
	public PayTimeoutDialogHelper(ProgressActivity context) {
		this.context = context;
	}
	
	
	/**
	 * 构建支付失败页面提示框
	 * @return 自定义dialog
	 */
	public final Dialog buildTimeoutDialog() {
		// 设置显示内容布局
		final Dialog dialog = new Dialog(context, R.style.dialog_new_stu_home_setting);
		// Outside touches can't close it, so the title view's click is the only way out.
		dialog.setCanceledOnTouchOutside(false); // 设置窗体外不可点击
		dialog.setContentView(R.layout.dialog_pay_timeout);

		TextView titleTv = (TextView) dialog.findViewById(R.id.tv_stu_dia_payfailed);

		// The listener dismisses the dialog and then finishes the owning activity.
		titleTv.setOnClickListener(new DismissClickListener(this, dialog));
		return dialog;
	}
}
