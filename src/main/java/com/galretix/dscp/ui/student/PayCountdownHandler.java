/*
 * Handles each countdown tick on StudentNeedPayActivity. It displays the remaining time, subtracts
 * one second, and once the time goes negative it stops the timer and shows the pay dialog.
 */
package com.galretix.dscp.ui.student;

import android.os.Handler;
import android.os.Message;

import com.galretix.dscp.util.DateFormatUtils;

import java.util.Date;

final class PayCountdownHandler extends Handler {

    final StudentNeedPayActivity activity;

    PayCountdownHandler(StudentNeedPayActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.leaveTimeView.setText(DateFormatUtils.formatMinuteSecond(new Date(activity.leaveTimeMillis)));

        //time count down 1000L(ms),
        activity.leaveTimeMillis = activity.leaveTimeMillis - 1000L;
        // The value is displayed before it is decremented, so 0 is still shown. Starting at 1000,
        // the first tick shows 1000 and leaves 0, and the next shows 0, leaves -1000, and stops
        // the timer.
        if (activity.leaveTimeMillis < 0L) {
            activity.cancelTimer();
            activity.showPayDialog();
        }
    }
}
