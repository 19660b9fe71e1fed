package com.umeng.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgentJSInterface (the SDK is served by no
 * registry): building it attaches an analytics bridge to the WebView, so the page's script can
 * report events and pages (window.MobclickAgent.onEvent / onPageStart / onPageEnd), which are kept
 * in memory with MobclickAgent's events. The given WebChromeClient becomes the WebView's client.
 */
public final class MobclickAgentJSInterface {

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public MobclickAgentJSInterface(Context context, WebView webView, WebChromeClient chromeClient) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(chromeClient);
		webView.addJavascriptInterface(new Bridge(), "MobclickAgent");
	}

	/**
	 * The object the page's script sees as window.MobclickAgent.
	 */
	final class Bridge {

		@JavascriptInterface
		public void onEvent(String eventId) {
			MobclickAgent.record("event", eventId);
		}

		@JavascriptInterface
		public void onPageStart(String pageName) {
			MobclickAgent.onPageStart(pageName);
		}

		@JavascriptInterface
		public void onPageEnd(String pageName) {
			MobclickAgent.onPageEnd(pageName);
		}
	}
}
