/*
 * Click handler for a day with free slots: returns its position in the controller's summary list
 * as selectDateIndex with RESULT_OK, then finishes the calendar activity.
 */
package com.galretix.dscp.ui.student;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class PartialDateClickListener implements android.view.View.OnClickListener {

	private final int dateIndex;
	final BookCalendarController controller;

	PartialDateClickListener(BookCalendarController controller, int dateIndex) {
		this.controller = controller;
		this.dateIndex = dateIndex;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("selectDateIndex", this.dateIndex);
		controller.activity.setResult(Activity.RESULT_OK, intent);
		controller.activity.finish();
	}
}
