/*
 * Makes the back key step back through the learning WebView's history and close the activity only
 * when there is no earlier page.
 */
package com.galretix.dscp.ui.student;

import android.view.KeyEvent;
import android.view.View;

final class LearningKeyListener implements View.OnKeyListener {

    final StudentLearningContentActivity activity;

    LearningKeyListener(StudentLearningContentActivity activity){
        this.activity=activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event is handled. Returning true consumes it, while other keys and the
        // back key-up return false for normal handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (activity.webView.canGoBack()) {
                activity.webView.goBack();
            }else {
                activity.finish();
            }
            return true;
        }

        return false;
    }

}
