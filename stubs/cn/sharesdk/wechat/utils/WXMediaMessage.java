package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK Wechat-Core's WXMediaMessage (the SDK is served by no registry): a message
 * WeChat hands to the app, carrying one media object.
 */
public final class WXMediaMessage {

	/**
	 * The media a message carries.
	 */
	public interface IMediaObject {
	}

	public String title;

	public String description;

	public IMediaObject mediaObject;
}
