/*
 * Starts an ApkDownloadTask with the checker's context and an empty argument array when its dialog
 * button is pressed; it neither dismisses the dialog itself nor reads forceUpdate.
 */
package com.galretix.dscp.ui.welcome;

import android.content.DialogInterface;

import com.galretix.dscp.task.ApkDownloadTask;

final class UpdateDownloadListener implements DialogInterface.OnClickListener {
	final AppUpdateChecker checker;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new ApkDownloadTask(checker.context).execute(new String[0]);
	}

	UpdateDownloadListener(AppUpdateChecker checker) {
		this.checker = checker;
	}
}
