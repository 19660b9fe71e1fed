/*
 * Cancel button of the logout dialog: it only dismisses the activity's logoutDialog, and does
 * nothing when that field is null.
 */
package com.galretix.dscp.ui.common;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	final NewPersonnalActivity activity;

	DialogDismissClickListener(NewPersonnalActivity newPersonnalActivity) {
		this.activity = newPersonnalActivity;
	}

	@Override
	public final void onClick(View arg0) {
		if (null != activity.logoutDialog) {
			activity.logoutDialog.dismiss();
		}
	}
}
