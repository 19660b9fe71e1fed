/*
 * Popup dismiss handler that unchecks endDateText, so that toggle stops showing as open once the
 * popup it is registered on has closed.
 */
package com.galretix.dscp.ui.admin;

import android.widget.PopupWindow;

final class CoachEvaluationSortDismissListener implements PopupWindow.OnDismissListener {

	final AdminCoachEvaluationActivity activity;

	CoachEvaluationSortDismissListener(AdminCoachEvaluationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss() {
		activity.endDateText.setChecked(false);
	}
}
