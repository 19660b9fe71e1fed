/*
 * Click handler for the title's complete button; like the back button it only dismisses the
 * fragment's dialog, so getDialog() must be non-null.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;

final class CompleteClickListener2 implements View.OnClickListener {
	CompleteClickListener2(CompleteOrderDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	final CompleteOrderDialogFragment fragment;

	@Override
	public final void onClick(View v) {
		// Dismiss the dialog.
		fragment.getDialog().dismiss();
	}
}
