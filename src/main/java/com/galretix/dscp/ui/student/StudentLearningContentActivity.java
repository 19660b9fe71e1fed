/*
 * Shows the introduction page for one of four driving-test subjects in a WebView, chosen by the
 * classNo intent extra, which defaults to 1. onCreate configures the WebView and its listeners,
 * then loads a page named class-N.html under the learning_class_url string resource. The client
 * and chrome callbacks show and hide progressLayout while the page loads. The back key steps
 * through the WebView history before the activity handles it, and onPause and onResume pause and
 * resume the WebView together with analytics page tracking.
 */
package com.galretix.dscp.ui.student;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.widget.MyWebView;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

public class StudentLearningContentActivity extends ProgressActivity implements OnClickListener{
	
	private static final String logTag = StudentLearningContentActivity.class.getSimpleName();// 打印Log的标签
	private int resumeCount = 0;

	MyWebView webView = null;
	LinearLayout progressLayout = null;
	
	private int classNo = 1;
	private TextView titleText = null;
	
	private ImageView backButton = null;
	
	private void loadPage(String url){
		webView.loadUrl(url);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_stulearncontent_back://返回
			this.finish();
			break;

		default:
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_learning_content);
		// A missing extra gives 1, so the subject-one page loads by default.
		this.classNo = this.getIntent().getIntExtra("classNo", 1);
		this.titleText = (TextView) this.findViewById(R.id.tv_stulearncontent_title);
		this.backButton = (ImageView) this.findViewById(R.id.iv_stulearncontent_back);
		this.backButton.setOnClickListener(this);
		
		progressLayout = (LinearLayout) this
				.findViewById(R.id.lay_progressbar);
		webView = (MyWebView) this.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setNeedInitialFocus(false);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.setWebViewClient(new LearningWebViewClient());
		webView.setWebChromeClient(new LearningChromeClient());
		webView.setOnKeyListener(new LearningKeyListener());
		webView.setOnTouchListener(new LearningTouchListener(this));
		
		// Values outside 1–4 leave the title unset and load no page.
		switch (classNo) {
		case 1:
			this.titleText.setText("科一简介");
			// For classNo 2, the branch below loads the resource URL followed by "class-2.html".
			this.loadPage(getString(R.string.learning_class_url) + "class-1.html");
			break;
		case 2:
			this.titleText.setText("科二简介");
			this.loadPage(getString(R.string.learning_class_url) + "class-2.html");
			break;
		case 3:
			this.titleText.setText("科三简介");
			this.loadPage(getString(R.string.learning_class_url) + "class-3.html");
			break;
		case 4:
			this.titleText.setText("科四简介");
			this.loadPage(getString(R.string.learning_class_url) + "class-4.html");
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		webView.onPause();
		MobclickAgent.onPageEnd(logTag + "学员学习内容");// 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		resumeCount = 0;
		webView.onResume();
		MobclickAgent.onPageStart(logTag + "学员学习内容");
		MobclickAgent.onResume(this);
	}
	
	private class LearningKeyListener implements OnKeyListener{

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only the key-down event is handled, so one press moves back one page.
			if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
				 if(webView.canGoBack()){
					 webView.goBack();
					 return true;
				 } 
			}
			// Returning false lets the activity handle the key, which closes the screen when there
			// is no page history.
			return false;
		}
		
	}
	
	private class LearningTouchListener implements OnTouchListener{

		Activity activity = null;
		public LearningTouchListener(Activity activity){
			this.activity = activity;
		}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// Focusing the WebView and hiding the soft keyboard only when focus is missing
				// avoids repeating the call on every tap.
				if (!v.hasFocus()) {
					v.requestFocus();
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				break;
			}
			// Returning false lets the WebView still receive the touch for scrolling and clicks.
			return false;
		}
	}
	
	private class LearningWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true means the WebView does not load URLs that the page navigates to, so
			// the introduction page stays shown.
			return true;
		}
		
	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    	progressLayout.setVisibility(View.VISIBLE);
	    	super.onPageStarted(view, url, favicon);
	    	
	    }
	    
		 @Override
		 public void onPageFinished(WebView view, String url){
			 // This and the 100% progress check both hide the progress view, so it disappears
			 // after whichever fires first.
			 progressLayout.setVisibility(View.GONE);
		 }
		 
	}
	
	private class LearningChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				// 网页加载完成
				progressLayout.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
}
