package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's WXMediaMessage (the SDK is served by no registry): a message with
 * a title, a description, a thumbnail and one media object (e.g. a WXWebpageObject).
 */
public final class WXMediaMessage {

	/**
	 * The media a message carries.
	 */
	public interface IMediaObject {
	}

	public String title;

	public String description;

	/** 缩略图（PNG/JPEG字节） */
	public byte[] thumbData;

	public IMediaObject mediaObject;

	/**
	 * This stub has only this constructor; the WeChat SDK's WXMediaMessage also has a no-argument
	 * one and setThumbImage.
	 */
	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
