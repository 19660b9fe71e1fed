/*
 * WebView chrome client for the learning-content screen. It leaves JavaScript alerts and confirms
 * to the default handling and forwards page-load progress to the activity.
 */
package com.galretix.dscp.ui.student;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LearningChromeClient extends WebChromeClient {

    final StudentLearningContentActivity activity;

    private LearningChromeClient(StudentLearningContentActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored. It only makes this the constructor that other classes in the
     * package can call.
     */
    LearningChromeClient(StudentLearningContentActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {

        // WebView reports 0 to 100. The value is multiplied by 1000 before it goes to the
        // activity's setProgress, so 50 becomes 50000.
        activity.setProgress(progress * 1000);
    }

}
