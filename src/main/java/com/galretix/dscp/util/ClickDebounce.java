/*
 * Reports whether a click comes within one second of the last accepted click, using one static
 * timestamp shared by every caller.
 */
package com.galretix.dscp.util;

/**
 * 避免重复点击
 *
 */
public final class ClickDebounce {
    private static long lastClickTime = 0L;

    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - lastClickTime;
        // Clicks at 0, 600 and 1200 ms: 600 is a repeat and leaves the timestamp at 0, so 1200 is
        // accepted; a zero or negative gap counts as a new click.
        boolean doubleClick = duration > 0 && duration < 1000;
        if (!doubleClick) {
            lastClickTime = currentTime;
        }
        return doubleClick;
    }
}
