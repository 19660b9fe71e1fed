/*
 * Close button of the personal screen: it reports RESULT_OK to the caller, which
 * OpenPersonalInfoClickListener started with request code 6666, then finishes.
 */
package com.galretix.dscp.ui.common;

import android.app.Activity;
import android.view.View;

final class PersonalCloseClickListener implements View.OnClickListener {
	final NewPersonnalActivity activity;

	PersonalCloseClickListener(NewPersonnalActivity newPersonnalActivity) {
		this.activity = newPersonnalActivity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
