/*
 * Click handler that jumps the complaint list back to its first row with setSelection(0), which
 * moves there at once rather than scrolling.
 */
package com.galretix.dscp.ui.admin;

import android.view.View;

final class ComplainManagementTopClickListener implements View.OnClickListener {

	final AdminComplainManagementActivity activity;

	ComplainManagementTopClickListener(AdminComplainManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.complainList.setSelection(0);
	}
}
