/*
 * Opens or closes endMonthPopup under the clicked view, keeping endDateText checked only while the
 * popup shows. When opening, the popup takes the view's width and the height limitPopupHeight
 * allows from the space below the view.
 */
package com.galretix.dscp.ui.admin;

import android.view.View;

final class CoachEvaluationDropdownToggleListener implements View.OnClickListener {

	final AdminCoachEvaluationActivity activity;

	CoachEvaluationDropdownToggleListener(AdminCoachEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.endMonthPopup.isShowing()) {
			activity.endDateText.setChecked(false);
			activity.endMonthPopup.dismiss();
		} else {
			activity.endDateText.setChecked(true);
			activity.endMonthPopup.setWidth(v.getWidth());
			activity.endMonthPopup.setHeight(AdminCoachEvaluationActivity.limitPopupHeight(activity,
					activity.endMonthPopup
							.getMaxAvailableHeight(v)));
			// The y offset of 4 places the popup four pixels below the anchor's bottom edge.
			activity.endMonthPopup.showAsDropDown(v, 0, 4);
		}
	}
}
