/*
 * Opens or closes startMonthPopup under the clicked view and keeps startDateText checked while it
 * shows. The checked state is set before show and cleared before dismiss.
 */
package com.galretix.dscp.ui.admin;

import android.view.View;

final class CoachEvaluationToggleListener implements View.OnClickListener {

	final AdminCoachEvaluationActivity activity;

	CoachEvaluationToggleListener(AdminCoachEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.startMonthPopup.isShowing()) {
			activity.startDateText.setChecked(false);
			activity.startMonthPopup.dismiss();
		} else {
			activity.startDateText.setChecked(true);
			activity.startMonthPopup.setWidth(v.getWidth());
			// The height comes from limitPopupHeight applied to endMonthPopup's available height
			// below the anchor; the width follows the anchor view.
			activity.startMonthPopup.setHeight(AdminCoachEvaluationActivity.limitPopupHeight(activity,
					activity.endMonthPopup
							.getMaxAvailableHeight(v)));
			activity.startMonthPopup.showAsDropDown(v, 0, 4);
		}
	}
}
