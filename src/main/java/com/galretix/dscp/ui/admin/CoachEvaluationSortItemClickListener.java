/*
 * Item click handler for the end-month list. It writes endMonthAdapter's condition at the clicked
 * position into endDateText and closes endMonthPopup, without starting any load itself.
 */
package com.galretix.dscp.ui.admin;

import android.view.View;
import android.widget.AdapterView;

final class CoachEvaluationSortItemClickListener implements AdapterView.OnItemClickListener {

	final AdminCoachEvaluationActivity activity;

	CoachEvaluationSortItemClickListener(AdminCoachEvaluationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.endDateText.setText(activity.endMonthAdapter.getCondition(position));
		activity.endMonthPopup.dismiss();
	}
}
