/*
 * Delayed main-thread actions for LoginActivity. Message 0 scrolls the form to y 5000. Message 1
 * clicks the login button only when both trimmed fields are non-empty.
 */
package com.galretix.dscp.ui.welcome;

import android.os.Handler;
import android.os.Message;

final class LoginHandler extends Handler {
	final LoginActivity loginActivity;

	LoginHandler(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			loginActivity.scrollView.smoothScrollTo(0, 5000);
			break;
		case 1:
			String number = loginActivity.userNameEdit.getText().toString()
					.trim();
			String password = loginActivity.passwordEdit.getText().toString()
					.trim();
			if (!"".equals(number) && !"".equals(password)) {
				// 点击登录按钮
				loginActivity.loginButton.performClick();
			}
			break;
		}
	}

}
