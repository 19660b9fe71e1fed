/*
 * Receives the fetched system config and always closes the progress dialog first. A non-null
 * config is stored on the application before an update check starts for the activity. A null
 * result only closes the dialog.
 */
package com.galretix.dscp.ui.common;

import com.common.lib.core.async.Callback2;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.SysConfig;
import com.galretix.dscp.ui.welcome.AppUpdateChecker;

final class SysConfigCallback implements Callback2 {
	final NewPersonnalActivity activity;

	SysConfigCallback(NewPersonnalActivity newPersonnalActivity) {
		this.activity = newPersonnalActivity;
	}

	@Override
	public final void onResult(Object result) {
		SysConfig sysConfig = (SysConfig) result;
		activity.dismissProgressDialog();

		if (sysConfig != null) {
			DSCPApplication.getInstance().setSysConfig(sysConfig);
			new AppUpdateChecker(activity).checkUpdate();
		}
	}
}
