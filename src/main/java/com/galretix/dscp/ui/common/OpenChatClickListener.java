/*
 * Opens the chat screen with the service account whose id and name come from AppConfig. The sender
 * name is read from HomeSettingDialog.currentUserName at click time, so it reflects the last
 * dialog built.
 */
package com.galretix.dscp.ui.common;

import android.content.Intent;
import android.view.View;

import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.ui.im.ChatActivity;
import com.galretix.dscp.util.AppConfig;

final class OpenChatClickListener implements View.OnClickListener {
	private final ProgressActivity activity;

	OpenChatClickListener(ProgressActivity progressActivity) {
		this.activity = progressActivity;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("friendImid", AppConfig.appId);
		intent.putExtra("friendName", AppConfig.appName);
		intent.putExtra("myName", HomeSettingDialog.currentUserName);
		activity.startActivity(intent);
	}
}
