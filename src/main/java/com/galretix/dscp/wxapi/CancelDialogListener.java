/*
 * Click handler for the cancel text of the share-channel dialog that ShareToFriendsListener
 * builds; a tap dismisses that dialog and does nothing else.
 */
package com.galretix.dscp.wxapi;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class CancelDialogListener implements OnClickListener {

	private final Dialog dialog;

	final ShareDialogHelper helper;

	CancelDialogListener(ShareDialogHelper helper, Dialog dialog) {
		this.helper = helper;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
