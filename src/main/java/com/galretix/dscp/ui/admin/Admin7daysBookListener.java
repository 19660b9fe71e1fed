/*
 * Async callback for Admin7daysBookActivity that always dismisses the activity's progress dialog
 * and passes a non-null list of book rates to its adapter; a null result leaves the list as it
 * was.
 */
package com.galretix.dscp.ui.admin;

import com.galretix.dscp.model.Admin7daysBookRate;
import com.common.lib.core.async.Callback2;

import java.util.List;

final class Admin7daysBookListener implements Callback2<List<Admin7daysBookRate>> {

	final Admin7daysBookActivity activity;

	Admin7daysBookListener(Admin7daysBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(List<Admin7daysBookRate> bookRates) {
		activity.dismissProgressDialog();
		if (bookRates != null) {
			activity.adapter.setRates(bookRates);
		}
	}
}
