/*
 * Generic click handler that dismisses the one dialog it was built with. ServicePhoneClickListener
 * uses it for its cancel view.
 */
package com.galretix.dscp.ui.common;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	private final Dialog dialog;

	DismissDialogClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
