/*
 * Dismisses the update dialog and, when the server marked the update as forced, calls
 * logoutAndExit, so a forced update cannot be closed into continued use.
 */
package com.galretix.dscp.ui.welcome;

import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final AppUpdateChecker checker;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (checker.forceUpdate) {
			checker.logoutAndExit();
		}
	}

	UpdateConfirmListener(AppUpdateChecker checker) {
		this.checker = checker;
	}
}
