package com.umeng.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgentJSInterface (the SDK is served by no
 * registry): building it turns on JavaScript in the WebView and makes the given WebChromeClient
 * the WebView's client.
 */
public final class MobclickAgentJSInterface {

	@SuppressLint("SetJavaScriptEnabled")
	public MobclickAgentJSInterface(Context context, WebView webView, WebChromeClient chromeClient) {
		// Unlike the Umeng SDK, analytics calls from page scripts go nowhere here.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(chromeClient);
	}
}
