package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK Wechat-Core's WXAppExtendObject (the SDK is served by no registry): app
 * data (extInfo) a WeChat message carries back to the app that sent it.
 */
public final class WXAppExtendObject implements WXMediaMessage.IMediaObject {

	public String extInfo;
}
