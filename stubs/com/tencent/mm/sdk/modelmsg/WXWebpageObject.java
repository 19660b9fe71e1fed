package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's WXWebpageObject (the SDK is served by no registry): a web page
 * link shared through a WXMediaMessage.
 */
public final class WXWebpageObject implements WXMediaMessage.IMediaObject {

	/**
	 * The WeChat SDK's WXWebpageObject also has a constructor that takes the url; this stub lacks
	 * it.
	 */
	public String webpageUrl;
}
