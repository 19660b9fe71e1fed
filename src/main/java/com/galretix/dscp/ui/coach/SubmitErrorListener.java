/*
 * Error callback for the study-condition screen's submit request: it dismisses the progress dialog
 * and shows VolleyErrorHandler's message, leaving the activity open.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class SubmitErrorListener implements Response.ErrorListener{
	final CoachForStudentStudyConditionActivity activity;
	SubmitErrorListener(CoachForStudentStudyConditionActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.dismissProgressDialog();

		VolleyErrorHandler volleyErrorHandler = new VolleyErrorHandler(error,
				activity.context);
		volleyErrorHandler.showErrorMessage();
	}
}
