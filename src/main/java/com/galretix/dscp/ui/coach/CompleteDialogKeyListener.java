/*
 * Key listener set on the order confirmation dialog; it lets every key event, including back, fall
 * through to the dialog's default handling.
 */
package com.galretix.dscp.ui.coach;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CompleteDialogKeyListener implements DialogInterface.OnKeyListener {
	CompleteDialogKeyListener(CompleteOrderDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	final CompleteOrderDialogFragment fragment;

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// not consumed.
		return false;
	}
}
