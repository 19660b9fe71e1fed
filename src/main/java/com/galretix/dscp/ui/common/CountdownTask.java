/*
 * Timer tick that posts message 1 to the activity's handler, so the button update happens on the
 * handler's thread rather than the timer thread.
 */
package com.galretix.dscp.ui.common;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
				final ForgetPasswordActivity activity;

      CountdownTask(ForgetPasswordActivity activity) {
	        super();
			this.activity = activity;
		}

				@Override
				public final void run() {
					this.activity.handler.sendEmptyMessage(1);
					
					
				}
				
   }
