package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's IWXAPI (the SDK is served by no registry); get one from
 * WXAPIFactory. See WeChatApp for what the WeChat app behind it does.
 */
public interface IWXAPI {

	/**
	 * 向微信注册应用
	 */
	boolean registerApp(String appId);

	/**
	 * 微信客户端是否已安装
	 */
	boolean isWXAppInstalled();

	/**
	 * 发送请求到微信；false when WeChat is not installed or the app is not registered
	 */
	boolean sendReq(BaseReq req);

	/**
	 * Hands WeChat's answer carried by the intent to the handler; false when the intent carries
	 * none.
	 */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
