/*
 * Closes the cancel-booking screen's progress dialog when the request fails; the error itself is
 * not shown to the user.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CancelBookErrorListener implements Response.ErrorListener {
	final StudentCancelBookConfirmActivity activity;

	CancelBookErrorListener(StudentCancelBookConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgressDialog();
	}
}
