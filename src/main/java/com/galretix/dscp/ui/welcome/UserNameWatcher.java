/*
 * Keeps the user-name clear icon in step with the field: visible while it has text, gone when
 * empty. It reads the field itself rather than the CharSequence passed in.
 */
package com.galretix.dscp.ui.welcome;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class UserNameWatcher implements TextWatcher {
	final LoginActivity loginActivity;

	UserNameWatcher(LoginActivity activity) {
		loginActivity = activity;
	}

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
		if (loginActivity.userNameEdit.getText().length() > 0) {
			loginActivity.nameClearIcon.setVisibility(View.VISIBLE);
		} else {
			loginActivity.nameClearIcon.setVisibility(View.GONE);
		}
	}

}
