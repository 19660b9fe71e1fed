/*
 * Handles the tap on the login guide's confirm button. It commits loginGuide as true in the shared
 * preferences, so LoginActivity.onCreate skips the guide on later launches, then dismisses the
 * dialog.
 */
package com.galretix.dscp.ui.welcome;

import android.app.Dialog;
import android.view.View;

final class GuideDismissListener implements View.OnClickListener {
	final LoginActivity loginActivity;
	private final Dialog guideDialog;

	GuideDismissListener(LoginActivity activity, Dialog dialog) {
		loginActivity = activity;
		guideDialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		loginActivity.prefs.edit().putBoolean("loginGuide", true).commit();
		guideDialog.dismiss();
	}

}
