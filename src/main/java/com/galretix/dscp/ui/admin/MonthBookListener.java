/*
 * Raw-typed callback that casts its result to a List, dismisses the progress dialog of
 * AdminMonthBookActivity and passes a non-null list to its adapter.
 */
package com.galretix.dscp.ui.admin;

import com.common.lib.core.async.Callback2;

import java.util.List;

final class MonthBookListener implements
		Callback2 {

	final AdminMonthBookActivity activity;
	MonthBookListener(AdminMonthBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		List bookRates = (List) result;
		activity.dismissProgressDialog();
		if (bookRates != null) {
			activity.adapter.setRates(bookRates);
		}
	}
}
