/*
 * Callback that closes the progress dialog and, for a non-null result, passes the rate list to the
 * activity's existing adapter through setRates. A null result changes nothing.
 */
package com.galretix.dscp.ui.admin;

import com.common.lib.core.async.Callback2;

import java.util.List;

final class YearBookDataListener implements Callback2 {

	final AdminYearBookActivity activity;

	YearBookDataListener(AdminYearBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object o) {

		List result = (List) o;
		activity.dismissProgressDialog();
		if (result != null) {
			activity.adapter.setRates(result);
		}
	}
}
