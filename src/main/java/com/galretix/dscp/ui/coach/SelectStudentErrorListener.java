/*
 * Handles a failed student query by closing the host activity's progress dialog, but only while
 * the fragment is attached. No message is shown and the student list keeps what it held.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SelectStudentErrorListener implements Response.ErrorListener {
	final SelectStudentDialogFragment dialog;

	SelectStudentErrorListener(SelectStudentDialogFragment fragment) {
		this.dialog = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (this.dialog.activity != null) {
			this.dialog.activity.dismissProgressDialog();
		}
	}
}
