/*
 * Click handler that finishes AdminRecuritStatisticsActivity when any view it is attached to is
 * clicked, closing that screen.
 */
package com.galretix.dscp.ui.admin;

import android.view.View;

final class RecruitStatisticsFinishListener implements View.OnClickListener {

	final AdminRecuritStatisticsActivity activity;

	RecruitStatisticsFinishListener(AdminRecuritStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
