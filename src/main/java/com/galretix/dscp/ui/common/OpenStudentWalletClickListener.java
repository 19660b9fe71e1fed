/*
 * Click handler for the wallet row, which HomeSettingDialog wires only for students; it starts the
 * student wallet screen with no extras and no result expected.
 */
package com.galretix.dscp.ui.common;

import android.content.Intent;
import android.view.View;

import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.ui.student.StudentMyWalletActivity;

final class OpenStudentWalletClickListener implements View.OnClickListener {
	private final ProgressActivity activity;

	OpenStudentWalletClickListener(ProgressActivity progressActivity) {
		this.activity = progressActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, StudentMyWalletActivity.class);
		activity.startActivity(intent);
	}
}
