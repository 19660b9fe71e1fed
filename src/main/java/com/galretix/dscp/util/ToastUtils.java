/*
 * Shows messages through one shared Toast, created on first use and then reused, so a new message
 * replaces the text of the current toast instead of stacking a new one.
 */
package com.galretix.dscp.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 常用toast工具类
 *
 */
public final class ToastUtils {

    private static Toast toast = null;

    private static int DEFAULT_DURATION = 300;

    private static boolean muted = false;

    public static void show(Context context, String text) {
        if (!muted) {
            showToast(context, text);
        }
    }

    /**
     * 消息显示
     */
    public static void showToast(Context context, String text) {
        // The toast is built with the first caller's context, and that toast is kept in the static
        // field for every later call.
        if (null == toast) {
            toast = Toast.makeText(context, text, DEFAULT_DURATION);
            toast.setDuration(DEFAULT_DURATION);
        }
        toast.setText(text);
        toast.show();
    }

}
