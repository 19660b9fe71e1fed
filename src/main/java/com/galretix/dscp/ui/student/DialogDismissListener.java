/*
 * Dialog button handler that dismisses the evaluate fragment's progress dialog, whichever button
 * was pressed.
 */
package com.galretix.dscp.ui.student;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final StudentEvaluateFragment fragment;
	DialogDismissListener(StudentEvaluateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.progressDialog.dismiss();
	}
}
