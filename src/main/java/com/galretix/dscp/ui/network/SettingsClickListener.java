/*
 * Opens a system settings screen from the no-network dialog: the general settings page above API
 * 10 (GINGERBREAD_MR1), and the wireless settings page on API 10 and lower.
 */
package com.galretix.dscp.ui.network;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

final class SettingsClickListener implements DialogInterface.OnClickListener {
	final NetworkCheckActivity activity;
	
	SettingsClickListener(NetworkCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
		} else {
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
	}
}
