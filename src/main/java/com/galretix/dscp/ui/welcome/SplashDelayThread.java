/*
 * Waits two seconds on a background thread, then posts a message to the splash activity's launch
 * handler.
 */
package com.galretix.dscp.ui.welcome;

import android.os.Message;

final class SplashDelayThread extends Thread {
	final SplashActivity activity;
	@Override
	public final void run() {
		try {
			Thread.sleep(2000L);
		} catch (Exception interrupted) {
			// interrupted by SplashActivity.onPause: no launch
			return;
		}
		Message msg = new Message();
		// Code 1 reaches the handler's looper thread, not this one.
		msg.what = 1;
		activity.launchHandler.sendMessage(msg);
	}

	SplashDelayThread(SplashActivity activity) {
		super();
		this.activity = activity;
	}
}
