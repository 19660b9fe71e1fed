/*
 * Posts message 0 to the study-condition activity's handler with a 200 ms delay;
 * sendMessageDelayed may be called from the worker thread this runs on.
 */
package com.galretix.dscp.ui.coach;

import android.os.Message;

final class ScrollDelayRunnable implements Runnable{
	final ScrollTouchListener listener;
	ScrollDelayRunnable(final ScrollTouchListener listener){
		this.listener = listener;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 0;
		listener.activity.handler.sendMessageDelayed(msg, 200);
	}
}
