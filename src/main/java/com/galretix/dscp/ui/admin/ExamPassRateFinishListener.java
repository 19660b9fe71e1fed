/*
 * Click listener that closes the exam pass-rate statistics activity it was built with by calling
 * that activity's finish method.
 */
package com.galretix.dscp.ui.admin;

import android.view.View;

final class ExamPassRateFinishListener implements View.OnClickListener {
	final AdminExamPassRateStatisticsActivity activity;

	ExamPassRateFinishListener(
			AdminExamPassRateStatisticsActivity adminExamPassRateStatisticsActivity) {
		this.activity = adminExamPassRateStatisticsActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
