/*
 * Click handler that finishes AdminBookStatisticsActivity, whichever view it is attached to.
 */
package com.galretix.dscp.ui.admin;

import android.view.View;

final class BookStatisticsFinishListener implements View.OnClickListener {

	final AdminBookStatisticsActivity activity;

	BookStatisticsFinishListener(AdminBookStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
