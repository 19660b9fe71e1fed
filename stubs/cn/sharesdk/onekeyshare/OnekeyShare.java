package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's OnekeyShare (the SDK is served by no registry). The setters fill the
 * share's parameters; show skips the platform picker and shares to a WeChat friend through the
 * WeChat SDK stand-in (title, text and url as a web page message), whose answer comes back to the
 * app's wxapi.WXEntryActivity. The parameters of the last share shown are kept (getLastShown).
 */
public final class OnekeyShare {

	/** ShareSDK's own WeChat app ID (it comes from ShareSDK's configuration, not from the app). */
	private static final String WECHAT_APP_ID = "sharesdk-wechat";

	private static volatile HashMap<String, String> lastShown;

	private final HashMap<String, String> params = new HashMap<String, String>();

	/**
	 * 关闭sso授权，授权时使用网页
	 */
	public void disableSSOWhenAuthorize() {
		params.put("disableSSOWhenAuthorize", "true");
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	/**
	 * 以对话框方式显示分享界面
	 */
	public void setDialogMode() {
		params.put("dialogMode", "true");
	}

	/**
	 * 显示分享界面：the stand-in shares to a WeChat friend at once.
	 */
	public void show(Context context) {
		if (ShareSDK.getContext() == null) {
			ShareSDK.initSDK(context);
		}
		lastShown = new HashMap<String, String>(params);

		// Only url, title and text reach the message. imageUrl, titleUrl, comment, site, siteUrl
		// and the two flags are just recorded in lastShown, whereas OnekeyShare passes them on to
		// the platform the user picks.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = params.get("url");
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = params.get("title");
		msg.description = params.get("text");
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;

		IWXAPI api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, false);
		api.registerApp(WECHAT_APP_ID);
		api.sendReq(req);
	}

	/**
	 * The parameters (title, titleUrl, text, imageUrl, url, comment, site, siteUrl,
	 * disableSSOWhenAuthorize, dialogMode) of the last share shown, or null.
	 */
	public static HashMap<String, String> getLastShown() {
		HashMap<String, String> shown = lastShown;
		return shown == null ? null : new HashMap<String, String>(shown);
	}
}
