/*
 * Popup dismiss handler that unchecks conditionText, so that toggle's checked state matches a
 * popup that has just closed.
 */
package com.galretix.dscp.ui.admin;

import android.widget.PopupWindow;

final class CoachEvaluationDismissListener implements PopupWindow.OnDismissListener {

	final AdminCoachEvaluationActivity activity;

	CoachEvaluationDismissListener(AdminCoachEvaluationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss() {
		activity.conditionText.setChecked(false);
	}
}
