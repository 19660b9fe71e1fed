/*
 * Watches the evaluation text box and shows a toast once the text reaches 200 characters. It does
 * not trim or block input; any length limit must come from elsewhere.
 */
package com.galretix.dscp.ui.student;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

final class EvaluateCoachTextWatcher implements TextWatcher {
	final StudentEvaluateCoachActivity activity;
	
	EvaluateCoachTextWatcher(StudentEvaluateCoachActivity activity){
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// This fires on every change while the length is 200 or more, so each further edit,
		// including a deletion that leaves at least 200 characters, shows the toast again.
		if (s.length() >= 200)
            Toast.makeText(activity, "字数已满，不能超过200字", Toast.LENGTH_SHORT)
					.show();
	}
}
