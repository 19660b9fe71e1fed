/*
 * Click handler that finishes AdminStudentStatisticsActivity when any view it is attached to is
 * clicked, closing that screen.
 */
package com.galretix.dscp.ui.admin;

import android.view.View;

final class StudentStatisticsFinishListener implements View.OnClickListener {

	final AdminStudentStatisticsActivity activity;

	StudentStatisticsFinishListener(AdminStudentStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
