/*
 * Web view client that returns false for every URL, so links load inside the same web view.
 */
package com.galretix.dscp.ui.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlOverrideClient extends WebViewClient {
				
		       final WebViewActivity activity;

      UrlOverrideClient(WebViewActivity activity) {
	        super();
			this.activity = activity;
		}

				@Override
				public final boolean shouldOverrideUrlLoading(WebView view, String url) {
					return false;
				}
   	
   }
