/*
 * Click handler set on the pay-timeout dialog's title view: it dismisses that dialog, then
 * finishes the owner helper's ProgressActivity, closing the screen too.
 */
package com.galretix.dscp.wxapi;

import android.app.Dialog;
import android.view.View;

/**
 * 点击关闭事件
 */
final class DismissClickListener implements View.OnClickListener{
	private final Dialog dialog;

    DismissClickListener(PayTimeoutDialogHelper owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
	public final void onClick(View v) {
		dialog.dismiss();
		owner.context.finish();
	}

	final PayTimeoutDialogHelper owner;
}
