/*
 * Handles a failed booking-confirm request by closing the activity's progress dialog and then
 * letting VolleyErrorHandler show a message for the error.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class BookConfirmErrorListener implements Response.ErrorListener{
	final StudentBookConfirmActivity activity;
	BookConfirmErrorListener(StudentBookConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.dismissProgressDialog();
		VolleyErrorHandler handler = new VolleyErrorHandler(error, activity);
		handler.showErrorMessage();
	}
}
