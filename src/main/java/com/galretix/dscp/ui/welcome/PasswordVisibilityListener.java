/*
 * Toggles the login password field between masked and visible text on each click and swaps the eye
 * icon to match.
 */
package com.galretix.dscp.ui.welcome;

import android.text.InputType;
import android.view.View;

import com.dxy.xiaojialaile.R;

final class PasswordVisibilityListener implements View.OnClickListener {
	final LoginActivity activity;
	@Override
	public final void onClick(View v) {
		// Compares exact input-type values, so any other flag combination matches neither branch
		// and the click only moves the cursor.
		if (activity.passwordEdit.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
			activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			activity.eyeIcon
					.setBackgroundResource(R.drawable.img_eye_pwd);
		} else if (activity.passwordEdit.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
			activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.eyeIcon
					.setBackgroundResource(R.drawable.img_eye_pwd1);
		}
		// Puts the cursor after the last character following the toggle, so typing continues at
		// the end.
		activity.passwordEdit.setSelection(activity.passwordEdit
				.getText().length());
	}

	PasswordVisibilityListener(LoginActivity activity) {
		this.activity = activity;
	}
}
