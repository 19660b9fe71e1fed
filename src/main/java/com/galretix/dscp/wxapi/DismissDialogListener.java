/*
 * Click handler for the close image of the notice dialog from
 * ShareDialogHelper.showRedPacketSharedDialog; a tap dismisses that notice dialog.
 */
package com.galretix.dscp.wxapi;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissDialogListener implements OnClickListener {

	private final Dialog dialog;

	final ShareDialogHelper helper;

	DismissDialogListener(ShareDialogHelper helper, Dialog dialog) {
		this.helper = helper;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
