/*
 * Click handler for the system-message row; it starts MessageActivity from the given activity with
 * no extras.
 */
package com.galretix.dscp.ui.common;

import android.content.Intent;
import android.view.View;

import com.galretix.dscp.ProgressActivity;

final class OpenMessageClickListener implements View.OnClickListener {
	private final ProgressActivity activity;

	OpenMessageClickListener(ProgressActivity progressActivity) {
		this.activity = progressActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MessageActivity.class);
		activity.startActivity(intent);
	}
}
