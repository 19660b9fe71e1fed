/*
 * Click handler that dismisses the dialog passed to its constructor, whichever view it is attached
 * to.
 */
package com.galretix.dscp.ui.admin;

import android.app.Dialog;
import android.view.View;

final class AdminHomeDismissDialogListener implements View.OnClickListener {

	final AdminNewHomeActivity activity;
	private final Dialog dialog;

	AdminHomeDismissDialogListener(AdminNewHomeActivity activity,Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
