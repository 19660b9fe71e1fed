/*
 * Handles a tap on the app-switch row of the settings dialog. It flips the stored login app type
 * between 0 and 1 and points the application's base URL at the matching server string. It then
 * clears the logged-in flag and restarts at the login screen. HomeSettingDialog reads
 * "loginAppType" from the same "passwordFile" preferences it passes in, so the value written here
 * decides the label and URL seen next time.
 */
package com.galretix.dscp.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.util.ToastUtils;
import com.dxy.xiaojialaile.R;

final class AppTypeSwitchClickListener implements View.OnClickListener {
	private final int appType;
	private final ProgressActivity activity;
	private final SharedPreferences preferences;
	private final Dialog dialog;

	AppTypeSwitchClickListener(int appType, ProgressActivity progressActivity,
			SharedPreferences sharedPreferences, Dialog dialog) {
		this.appType = appType;
		this.activity = progressActivity;
		this.preferences = sharedPreferences;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View arg0) {
		switch (appType) {
		// Stored type 0 switches to the ceping base URL and stores 1; type 1 switches back to the
		// default URL and stores 0, so each tap toggles.
		case 0:
			DSCPApplication
					.getInstance()
					.setBaseUrl(activity.getResources().getString(R.string.base_url_ceping));
			preferences.edit().putInt("loginAppType", 1).commit();
			break;
		case 1:
			DSCPApplication
					.getInstance()
					.setBaseUrl(activity.getResources().getString(R.string.base_url));
			preferences.edit().putInt("loginAppType", 0).commit();
			break;
		// Any other value, such as the -1 default for a missing key, only shows a toast and
		// returns before the login screen, dialog and login flag are touched.
		default:
			ToastUtils.show(activity, "读取缓存数据失败，请从个人中心手动退出切换APP");
			return;
		}

		Intent intent = new Intent(activity, LoginActivity.class);
		// The extra is the string "true", not a boolean, so it can only be read back with
		// getStringExtra.
		intent.putExtra("isFromChangeApp", "true");
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
		dialog.dismiss();
		// The logged-in flag is cleared with a synchronous commit before this activity finishes.
		SharedPreferences prefs = activity.getSharedPreferences(
				"passwordFile", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("isUserLogined", false).commit();

		activity.finish();
	}
}
