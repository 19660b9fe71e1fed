/*
 * Item click handler for the sort list. It shows the chosen label in conditionText, applies the
 * matching CoachSortType through applySortType, then closes sortPopup.
 */
package com.galretix.dscp.ui.admin;

import android.view.View;
import android.widget.AdapterView;

final class CoachEvaluationTypeItemClickListener implements AdapterView.OnItemClickListener {

	final AdminCoachEvaluationActivity activity;

	CoachEvaluationTypeItemClickListener(AdminCoachEvaluationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String value = activity.sortAdapter.getCondition(position);
		activity.conditionText.setText(value);
		// The list position is used as the sort code, so position 2 gives SCORE; a position above
		// 4 passes null to applySortType.
		AdminCoachEvaluationActivity.applySortType(activity, CoachSortType.fromCode(position));
		activity.sortPopup.dismiss();
	}
}
