/*
 * Negative-button handler for NetworkCheckActivity's no-network dialog; it only dismisses the
 * dialog and leaves settings unchanged.
 */
package com.galretix.dscp.ui.network;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final NetworkCheckActivity activity;
	
	CancelClickListener(NetworkCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
