/*
 * Item click handler for the start-month list. It copies the condition text at the clicked
 * position from startMonthAdapter into startDateText, then closes startMonthPopup.
 */
package com.galretix.dscp.ui.admin;

import android.view.View;
import android.widget.AdapterView;

final class CoachEvaluationItemClickListener implements AdapterView.OnItemClickListener {
	
	final AdminCoachEvaluationActivity activity;

	CoachEvaluationItemClickListener(AdminCoachEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startDateText.setText(activity.startMonthAdapter.getCondition(position));
		activity.startMonthPopup.dismiss();
	}
}
