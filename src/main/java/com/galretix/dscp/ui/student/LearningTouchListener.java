/*
 * On touch down and touch up, it makes the touched view request focus even in touch mode. It
 * returns false, so the view still receives and handles the touch.
 */
package com.galretix.dscp.ui.student;

import android.view.MotionEvent;
import android.view.View;

final class LearningTouchListener implements View.OnTouchListener {

    final StudentLearningContentActivity activity;

    LearningTouchListener(StudentLearningContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                v.requestFocusFromTouch();
                break;
        }

        return false;
    }

}
