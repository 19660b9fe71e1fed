/*
 * Posts LoginHandler message 0 with a 200 ms delay, scheduling the scroll from the thread that
 * onTouch starts.
 */
package com.galretix.dscp.ui.welcome;

import android.os.Message;

final class ScrollDelayRunnable implements Runnable {
	final LoginActivity loginActivity;

	ScrollDelayRunnable(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 0;
		loginActivity.loginHandler.sendMessageDelayed(msg, 200);
	}

}
