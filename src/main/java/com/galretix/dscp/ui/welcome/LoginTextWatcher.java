/*
 * Shows the password clear icon while the password field holds any text and hides it when the
 * field is empty, re-checking on every text change.
 */
package com.galretix.dscp.ui.welcome;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class LoginTextWatcher implements TextWatcher {
	final LoginActivity activity;
	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Reads passwordEdit rather than s, so the icon follows the password field whichever field
		// fired the change.
		if (activity.passwordEdit.getText().length() > 0) {
			activity.pwdClearIcon.setVisibility(View.VISIBLE);
		} else {
			activity.pwdClearIcon.setVisibility(View.GONE);
		}
	}

	LoginTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}
}
