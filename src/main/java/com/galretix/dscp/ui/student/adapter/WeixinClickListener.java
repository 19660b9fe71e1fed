package com.galretix.dscp.ui.student.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 联系对话框中“微信”按钮的点击监听器<br>
 * 把教练的手机号复制到剪贴板并打开微信，学员可在微信中按手机号查找教练；未安装微信时给出提示。
 */
final class WeixinClickListener implements View.OnClickListener {
	/** 微信的包名 */
	private static final String WEIXIN_PACKAGE = "com.tencent.mm";

	/** 当前的适配器 */
	final StudentBookOrderAdapter owner;

	/** 教练的电话号码 */
	private final String phoneNo;

	/**
	 * 构造方法，创建一个新的WeixinClickListener实例。
	 * @param owner 当前的适配器
	 * @param phoneNo 教练的电话号码
	 */
	WeixinClickListener(StudentBookOrderAdapter owner, String phoneNo) {
		this.owner = owner;
		this.phoneNo = phoneNo;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = owner.activity.getPackageManager().getLaunchIntentForPackage(WEIXIN_PACKAGE);
		if (intent == null) {
			Toast.makeText(owner.activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
			return;
		}
		ClipboardManager cm = (ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(phoneNo);
		Toast.makeText(owner.activity, "教练手机号已复制，可在微信中搜索添加", Toast.LENGTH_SHORT).show();
		owner.activity.startActivity(intent);
	}
}
