/*
 * Click handler that does nothing. Setting it makes the view clickable, so clicks stop there
 * instead of reaching a parent.
 */
package com.galretix.dscp.ui.admin;

import android.view.View;

final class CoachEvaluationNoopListener implements View.OnClickListener {

	final AdminCoachEvaluationActivity activity;

	CoachEvaluationNoopListener(AdminCoachEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// do nothing
	}
}
