/*
 * Error path of the summary fetch started by BookCalendarController: closes the controller's
 * progress dialog and shows the error through VolleyErrorHandler. No summaries are loaded, so the
 * calendar stays undecorated.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class BookSummaryErrorListener2 implements Response.ErrorListener {
	final BookCalendarController controller;
	BookSummaryErrorListener2 (BookCalendarController controller) {
		this.controller = controller;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		controller.activity.dismissProgressDialog();
		VolleyErrorHandler handler = new VolleyErrorHandler(error, controller.activity);
		handler.showErrorMessage();
	}
}
