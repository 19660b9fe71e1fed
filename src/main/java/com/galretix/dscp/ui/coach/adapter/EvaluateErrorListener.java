/*
 * Handles a failed evaluation request from CoachOrdersAdapter.loadEvaluate by passing the Volley
 * error and the adapter's context to VolleyErrorHandler to show a message. The row's panel stays
 * expanded, with its comment already cleared.
 */
package com.galretix.dscp.ui.coach.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class EvaluateErrorListener implements Response.ErrorListener {
	final CoachOrdersAdapter adapter;

	EvaluateErrorListener(CoachOrdersAdapter coachOrdersAdapter) {
		adapter = coachOrdersAdapter;
	}

	public final void onErrorResponse(VolleyError error) {
		if (error != null && error.getMessage() != null) {
			error.getMessage();
		}

		(new VolleyErrorHandler(error, adapter.context)).showErrorMessage();
	}
}
