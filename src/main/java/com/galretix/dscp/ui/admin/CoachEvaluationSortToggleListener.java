/*
 * Opens or closes sortPopup below the clicked view, with conditionText checked only while the
 * popup is open. Before showing, the popup is sized to the anchor's width and to the height
 * limitPopupHeight allows from the space below it.
 */
package com.galretix.dscp.ui.admin;

import android.view.View;

final class CoachEvaluationSortToggleListener implements View.OnClickListener {

	final AdminCoachEvaluationActivity activity;

	CoachEvaluationSortToggleListener(AdminCoachEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.sortPopup.isShowing()) {
			activity.conditionText.setChecked(false);
			activity.sortPopup.dismiss();
		} else {
			activity.conditionText.setChecked(true);
			activity.sortPopup.setWidth(v.getWidth());
			activity.sortPopup.setHeight(AdminCoachEvaluationActivity.limitPopupHeight(activity,
					activity.sortPopup
							.getMaxAvailableHeight(v)));
			// showAsDropDown places the popup's top-left corner at the view's bottom-left corner,
			// moved down by 4 pixels.
			activity.sortPopup.showAsDropDown(v, 0, 4);
		}
	}
}
