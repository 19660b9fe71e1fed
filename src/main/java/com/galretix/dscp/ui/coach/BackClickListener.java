/*
 * Click handler for the dialog's back button; it closes the dialog of the fragment it was built
 * with.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	BackClickListener(CompleteOrderDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	final CompleteOrderDialogFragment fragment;

	@Override
	public final void onClick(View v) {
		// Dismiss the dialog.
		fragment.getDialog().dismiss();
	}
}
