/*
 * Click handler for the earnings row of the settings dialog; it starts the coach income screen
 * from the given activity with no extras and no result expected.
 */
package com.galretix.dscp.ui.common;

import android.content.Intent;
import android.view.View;

import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.ui.coach.CoachMyIncomeActivity;

final class OpenCoachIncomeClickListener implements View.OnClickListener {
	private final ProgressActivity activity;

	OpenCoachIncomeClickListener(ProgressActivity progressActivity) {
		this.activity = progressActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, CoachMyIncomeActivity.class);
		activity.startActivity(intent);
	}
}
