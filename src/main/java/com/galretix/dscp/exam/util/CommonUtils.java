/*
 * Debounces taps through one static timestamp shared by all callers: isFastDoubleClick returns
 * true when called within 800 ms of the last call that returned false.
 */
package com.galretix.dscp.exam.util;

public class CommonUtils {
    private static long lastClickTime;
    public static boolean isFastDoubleClick() {
        long interval = 800;
        long diffTime = 0l;
        long time = System.currentTimeMillis();
        diffTime = time - lastClickTime;
        if (0 < diffTime && interval > diffTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
