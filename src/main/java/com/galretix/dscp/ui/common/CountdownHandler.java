/*
 * Drives the resend-code countdown on the forgot-password screen: each message shows the remaining
 * whole seconds on the send button, then subtracts one second.
 */
package com.galretix.dscp.ui.common;

import android.os.Handler;
import android.os.Message;

import com.dxy.xiaojialaile.R;

final class CountdownHandler extends Handler {
				final ForgetPasswordActivity activity;

      CountdownHandler(ForgetPasswordActivity activity) {
	        super();
			this.activity = activity;
		}

				@Override
				public final void handleMessage(Message msg) {
					
					activity.sendCodeButton.setText(activity.remainingMillis / 1000 +activity.countdownSuffix);
					activity.remainingMillis = activity.remainingMillis - 1000;
					// At zero or below, the button is re-enabled and restyled and the countdown is
					// cancelled; starting from 60000, it shows 60 down to 1 over 60 messages, then
					// resets.
					if (activity.remainingMillis <= 0) {
						activity.sendCodeButton.setEnabled(true); // 设置按钮为可用状态
						activity.sendCodeButton.setText(activity.getCodeText);
						activity.sendCodeButton.setBackgroundResource(R.drawable.img_btn_forgetpwd1);
						activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.btn_forgetpwd1));
						activity.cancelCountdown();
					}

				}
   	
   }
