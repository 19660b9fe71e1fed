package cn.sharesdk.wechat.utils;

import android.app.Activity;

/**
 * Stand-in for ShareSDK Wechat-Core's WechatHandlerActivity (the SDK is served by no registry):
 * the base of the app's wxapi.WXEntryActivity, the activity WeChat starts in the app, with the two
 * callbacks for messages WeChat hands over. The WeChat stand-in (com.tencent.mm.sdk.openapi.
 * WeChatApp) only answers the app's own requests, which reach the subclass through
 * IWXAPI.handleIntent, so it never calls these.
 */
public abstract class WechatHandlerActivity extends Activity {

	/**
	 * WeChat asks the app for a message to send (微信向第三方应用请求消息).
	 */
	public abstract void onGetMessageFromWXReq(WXMediaMessage msg);

	/**
	 * WeChat asks the app to show a message it received (微信向第三方应用发送消息展示).
	 */
	public abstract void onShowMessageFromWXReq(WXMediaMessage msg);
}
