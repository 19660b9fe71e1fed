/*
 * Opens the personal info screen for the role code captured when the listener was built, passing
 * it as "roleEnumCode".
 */
package com.galretix.dscp.ui.common;

import android.content.Intent;
import android.view.View;

import com.galretix.dscp.ProgressActivity;

final class OpenPersonalInfoClickListener implements View.OnClickListener {
	private final ProgressActivity activity;
	private final String roleCode;

	OpenPersonalInfoClickListener(ProgressActivity progressActivity,
			String roleEnumCode) {
		this.activity = progressActivity;
		this.roleCode = roleEnumCode;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(activity, NewPersonnalActivity.class);
		intent.putExtra("roleEnumCode", roleCode);
		// Request code 6666 lets the launching activity pick out this result in onActivityResult;
		// PersonalCloseClickListener sets RESULT_OK for it.
		activity.startActivityForResult(intent, 6666);
	}
}
