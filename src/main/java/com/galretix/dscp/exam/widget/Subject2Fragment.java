/*
 * Shows a web page named by a string resource in a WebView, keeps followed links inside that view,
 * and lets the back key walk the page history. The view is inflated and set up once, then cached
 * and returned again each time the fragment's view is recreated. Subclasses change only which page
 * loads, by overriding getUrl.
 */
package com.galretix.dscp.exam.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dxy.xiaojialaile.R;

public class Subject2Fragment extends Fragment implements IBackHandler {

	private WebView m_webview;
	/**
	 * Cached root view, kept across onCreateView calls so the WebView and its loaded page survive
	 * view recreation.
	 */
	protected View mMainView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if ( null == mMainView){
			mMainView = inflater.inflate(R.layout.exam_fragment_subject_two, container, false);
			// initView runs only on the first inflation, so the page loads once per fragment
			// instance.
			initView();
		}
		
		// 缓存的mRootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个mRootView已经有parent的错误。
		ViewGroup parent = (ViewGroup)mMainView.getParent();
		if(parent != null) {
			parent.removeView(mMainView);
		}

		return mMainView; 
	}
	
	private void initView() {
		m_webview = (WebView) mMainView.findViewById(R.id.webview_subject);
		m_webview.getSettings().setJavaScriptEnabled(true);
		m_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		WebSettings webSettings = m_webview.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
		// Calls getUrl, so a subclass override picks the page; the two clients below are set only
		// after loading has started.
		m_webview.loadUrl(getUrl());
		m_webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// Progress runs from 0 to 100, and only 100 counts as finished.
				// getActivity() returns null once the fragment is detached, so a late callback
				// is ignored.
				if (getActivity() == null) {
					return;
				}
				if (newProgress == 100) {
					getActivity().setTitle("加载完成");
				} else {
					getActivity().setTitle("加载中.......");
				}
			}
		});
		m_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in this same WebView and returning true keeps navigation inside
				// the fragment instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});

	}

	protected String getUrl() {
		return getResources().getString(R.string.subject2_url);
	}
	
	@Override
	public boolean onBackPressed() {
		// Returns true only when the WebView stepped back a page; false tells the caller the back
		// press was not used here.
		boolean success = false;
		//如果能回退，则回退到上一页
        if(m_webview.canGoBack()){
        	m_webview.goBack();
        	success = true;
        } 
		return success;
	}

}
