/*
 * In-app browser: it hides the window title, sets the title fragment, and configures the web view.
 * It loads the uri intent extra, or a fixed home page when that extra is missing, and attaches
 * clients that update the title with progress and keep links in this view. The back key walks the
 * page history before closing.
 */
package com.galretix.dscp.ui.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galretix.dscp.BaseActivity;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;

public class WebViewActivity extends BaseActivity{
      private WebView webView;
      @SuppressLint("SetJavaScriptEnabled")
	@Override
      public void onCreate(Bundle savedInstanceState) {
    	  requestWindowFeature( Window.FEATURE_NO_TITLE);  
				super.onCreate( savedInstanceState);
				setContentView( R.layout.activity_webview); 
				TitleViewFragment titleViewFragment = (TitleViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title_back_view);
				titleViewFragment.setTitle(R.string.app_name);
				titleViewFragment.setEmailButtonVisible(false);
				
	          webView = (WebView) findViewById(R.id.webView1); //加载WebView
	          webView.getSettings().setJavaScriptEnabled(true); //启用JS脚本
	          webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); //滚动条风格
	          
	          WebSettings mWebSettings = webView.getSettings();
	          //获取访问本地文件的授权
	          mWebSettings.setAllowFileAccess(true);
	          // File access is on, but pages loaded from file URLs cannot reach other file or
	          // cross-origin content.
	          mWebSettings.setAllowFileAccessFromFileURLs(false);
	          mWebSettings.setAllowUniversalAccessFromFileURLs(false);
	          mWebSettings.setBuiltInZoomControls(true);
						mWebSettings.setDomStorageEnabled(true);

		          Intent intent = getIntent();
		          String url = intent.getStringExtra("uri");
	          if (url == null) {
								url= "http://www.homepage.example/m";
							}
							webView.loadUrl(url);
							
								webView.setWebChromeClient(new TitleChromeClient(this)); // 根据加载进度设置标题
							
								webView.setWebViewClient(new UrlOverrideClient(this)); // 在当前WebView 中打开链接
	      }
	    //手机上的返回按钮回退网页
	      @Override
	      public boolean onKeyDown(int keyCode, KeyEvent event) {
	          // Back goes to the previous page while history exists; only with no history does it
	          // finish the activity.
	          if (keyCode == KeyEvent. KEYCODE_BACK && webView.canGoBack()) {
	              webView.goBack(); //goBack()表示返回WebView 的上一页面
	          } else if (keyCode == KeyEvent. KEYCODE_BACK) {
		            finish();
				}
	          // Returns false for every key, so the event is reported as not handled.
	          return false ;
	      }
}
