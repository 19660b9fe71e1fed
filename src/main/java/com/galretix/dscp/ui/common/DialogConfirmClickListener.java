/*
 * Confirm button of the logout dialog: it closes the activity's logoutDialog if one exists, then
 * calls logout.
 */
package com.galretix.dscp.ui.common;

import android.view.View;

final class DialogConfirmClickListener implements View.OnClickListener {
	final NewPersonnalActivity activity;

	DialogConfirmClickListener(NewPersonnalActivity newPersonnalActivity) {
		this.activity = newPersonnalActivity;
	}

	@Override
	public final void onClick(View arg0) {
		if (null != activity.logoutDialog) {
			activity.logoutDialog.dismiss();
		}
		// logout runs even when logoutDialog is null.
		activity.logout();
	}
}
