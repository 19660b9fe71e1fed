/*
 * Negative-button handler for the helper's progress dialog; it only dismisses
 * owner.progressDialog, leaving any pending download or share running.
 */
package com.galretix.dscp.wxapi;

import android.content.DialogInterface;

/**
 * 红包进度条取消监听
 *
 */
final class ProgressCancelListener implements DialogInterface.OnClickListener {

	final RedBagShareHelper owner;

	ProgressCancelListener(RedBagShareHelper owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.progressDialog.dismiss();

	}

}
