/*
 * WebView client for the learning-content screen. It shows the activity's progressLayout when a
 * page starts, hides it when the page finishes, and keeps every link navigation inside the same
 * WebView.
 */
package com.galretix.dscp.ui.student;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LearningWebViewClient extends WebViewClient {

    final StudentLearningContentActivity activity;

    private LearningWebViewClient(StudentLearningContentActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only exposes the private constructor inside the package.
     */
    LearningWebViewClient(StudentLearningContentActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // onPageFinished can also fire for redirects, so the layout may hide and show again during
        // one navigation.
        activity.progressLayout.setVisibility(View.GONE);

        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        activity.progressLayout.setVisibility(View.VISIBLE);

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Loading the URL in activity.webView and returning true stops the system from handing the
        // link to an outside browser.
        activity.webView.loadUrl(url);
        return true;
    }
}
