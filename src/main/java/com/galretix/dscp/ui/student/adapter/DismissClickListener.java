package com.galretix.dscp.ui.student.adapter;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框的点击监听器<br>
 * 点击后关闭当前的对话框。
 */
final class DismissClickListener implements View.OnClickListener {
	/** 当前的对话框 */
	private final Dialog dialog;
	
	/** 当前的适配器 */
	final StudentBookOrderAdapter owner;
	
	/** 
	 * 构造方法，创建一个新的DismissClickListener实例。
	 *
	 * @param owner 当前的适配器
	 * @param dialog 当前的对话框
	 */
	DismissClickListener(StudentBookOrderAdapter owner, Dialog dialog) {
		// The dialog is owned elsewhere; this listener only dismisses it.
		this.owner = owner;
		this.dialog = dialog;
	}

	/**
	 * 点击时关闭对话框
	 */
	@Override
	public final void onClick(View view) {
		// dismiss is called on every click.
		dialog.dismiss();
	}
}
