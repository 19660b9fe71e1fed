package com.galretix.dscp.ui.common;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 联系对话框中的"微信"按钮：把对方手机号复制到粘贴板，再打开微信，在微信里按手机号搜索添加；
 * 没有安装微信时只提示（号码仍已复制）。
 */
public class WeixinContactClickListener implements View.OnClickListener {
	/** 微信的包名 */
	private static final String WEIXIN_PACKAGE = "com.tencent.mm";

	private final Context context;
	private final String telNumber;

	public WeixinContactClickListener(Context context, String telNumber) {
		this.context = context;
		this.telNumber = telNumber;
	}

	@Override
	public final void onClick(View v) {
		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(telNumber);
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(WEIXIN_PACKAGE);
		if (intent == null) {
			Toast.makeText(context, "手机号已复制到粘贴板，未检测到微信", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(context, "手机号已复制，请在微信中搜索添加", Toast.LENGTH_SHORT).show();
		context.startActivity(intent);
	}
}
