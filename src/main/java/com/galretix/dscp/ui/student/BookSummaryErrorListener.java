/*
 * Handles a failed book-summary request for BookSummaryManager. It closes the manager's shared
 * loading dialog first, then hands the error to VolleyErrorHandler to show a message on the given
 * activity.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.util.VolleyErrorHandler;

final class BookSummaryErrorListener implements Response.ErrorListener {
	final BookSummaryManager manager;
	private final ProgressActivity activity;

	BookSummaryErrorListener(BookSummaryManager manager,
			ProgressActivity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		manager.dismissLoading();
		new VolleyErrorHandler(error, activity).showErrorMessage();
	}
}
