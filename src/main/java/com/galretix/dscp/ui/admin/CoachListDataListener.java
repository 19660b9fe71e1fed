/*
 * Callback for the coach list load. It closes the progress dialog and, when the result list is
 * non-null, wraps it in a new CoachListAdapter set on the activity's list; a null result keeps the
 * previous adapter.
 */
package com.galretix.dscp.ui.admin;

import com.common.lib.core.async.Callback2;
import com.galretix.dscp.ui.admin.adapter.CoachListAdapter;

import java.util.List;

final class CoachListDataListener implements Callback2 {

	final AdminCoachListActivity activity;

	CoachListDataListener(AdminCoachListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object o) {
		List result = (List) o;
		activity.dismissProgressDialog();
		if (result != null) {
			CoachListAdapter adapter = new CoachListAdapter(activity, result);
			activity.listView.setAdapter(adapter);
		}
	}
}
