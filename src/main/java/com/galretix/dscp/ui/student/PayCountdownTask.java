/*
 * Timer task that posts message 1 to the activity's countdownHandler, so the countdown view is
 * updated on the handler's thread instead of the timer thread.
 */
package com.galretix.dscp.ui.student;

import java.util.TimerTask;

final class PayCountdownTask extends TimerTask {

    final StudentNeedPayActivity activity;

    PayCountdownTask(StudentNeedPayActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownHandler.sendEmptyMessage(1);
    }
}
