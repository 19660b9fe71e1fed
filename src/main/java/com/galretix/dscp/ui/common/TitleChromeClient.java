/*
 * Web chrome client that sets the activity title to a finished text at 100 percent progress and to
 * a loading text at any other value.
 */
package com.galretix.dscp.ui.common;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TitleChromeClient extends WebChromeClient {
	     final WebViewActivity activity;

	  TitleChromeClient(WebViewActivity activity) {
		    super();
				this.activity = activity;
		}

		@Override
		      public final void onProgressChanged(WebView view, int newProgress) {
			  if(newProgress==100){
					  activity.setTitle("加载完成");
				  }else{
						  activity.setTitle("加载中.......");
					  }
		      }
		
}
