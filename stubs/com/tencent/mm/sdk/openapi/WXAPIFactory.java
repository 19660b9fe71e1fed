package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory (the SDK is served by no registry): gives an IWXAPI
 * talking to the WeChat app stand-in (WeChatApp).
 */
public final class WXAPIFactory {

	private WXAPIFactory() {
	}

	/**
	 * checkSignature has no effect: the stand-in has no app signatures to check.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// The WeChat SDK also has a two-argument createWXAPI without checkSignature; this stub has
		// only this form.
		return new WeChatApp.Api(context, appId);
	}
}
