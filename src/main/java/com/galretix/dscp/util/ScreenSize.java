/*
 * Static helpers that read the current display size in pixels from the context's resources; the
 * values follow the current orientation, so width and height swap on rotation.
 */
package com.galretix.dscp.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素）
 */
public final class ScreenSize {

	private ScreenSize() {
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	/**
	 * Plain aliases of getScreenWidth and getScreenHeight with identical results.
	 */
	public static int getWidth(Context context) {
		return getScreenWidth(context);
	}

	public static int getHeight(Context context) {
		return getScreenHeight(context);
	}
}
