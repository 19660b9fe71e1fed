/*
 * Closes the select-student fragment's dialog when the back button in its title bar is clicked.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final SelectStudentDialogFragment dialog;

	DismissClickListener(SelectStudentDialogFragment fragment) {
		this.dialog = fragment;
	}

	@Override
	public void onClick(View v) {
		this.dialog.getDialog().dismiss();
	}
}
