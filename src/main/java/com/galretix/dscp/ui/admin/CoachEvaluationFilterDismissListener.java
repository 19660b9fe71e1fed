/*
 * Popup dismiss handler that unchecks startDateText, keeping that toggle in step with the popup it
 * is registered on once the popup closes.
 */
package com.galretix.dscp.ui.admin;

import android.widget.PopupWindow;

final class CoachEvaluationFilterDismissListener implements PopupWindow.OnDismissListener {

	final AdminCoachEvaluationActivity activity;

	CoachEvaluationFilterDismissListener(AdminCoachEvaluationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss() {
		activity.startDateText.setChecked(false);
	}
}
