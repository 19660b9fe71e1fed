/*
 * Callback for Admin7daysBookDetailActivity's data load. It closes the progress dialog and, when
 * the result list is non-null, shows the list through a new BookDetailAdapter; a null result
 * leaves the list view as it was.
 */
package com.galretix.dscp.ui.admin;

import com.common.lib.core.async.Callback2;
import com.galretix.dscp.ui.admin.adapter.BookDetailAdapter;

import java.util.List;

final class BookDetailDataListener implements Callback2 {

	final Admin7daysBookDetailActivity activity;

	BookDetailDataListener(Admin7daysBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object o) {
		List result = (List) o;
		activity.dismissProgressDialog();
		if (result != null) {
			BookDetailAdapter adapter = new BookDetailAdapter(activity, result);
			activity.listView.setAdapter(adapter);
		}
	}
}
