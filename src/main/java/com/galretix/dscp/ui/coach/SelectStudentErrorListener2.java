/*
 * Volley error callback for a request made from the student selection dialog. It hides the
 * progress dialog on the hosting activity and shows a message built from the error.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.galretix.dscp.util.VolleyErrorHandler;

final class SelectStudentErrorListener2 implements Response.ErrorListener {
	SelectStudentErrorListener2(SelectStudentDialogFragment fragment) {
		this.fragment = fragment;
	}

	final SelectStudentDialogFragment fragment;

	@Override
	public final void onErrorResponse(VolleyError error) {
		fragment.activity.dismissProgressDialog();
		new VolleyErrorHandler(error, fragment.getActivity()).showErrorMessage();
	}
}
