/*
 * Async callback that ignores its result and only dismisses the progress dialog of the
 * AdminHomeActivity2 it was built with.
 */
package com.galretix.dscp.ui.admin;

import com.common.lib.core.async.Callback2;

final class AdminHomeDismissListener implements Callback2 {

	final AdminHomeActivity2 activity;

	AdminHomeDismissListener(AdminHomeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		activity.dismissProgressDialog();
	}
}
