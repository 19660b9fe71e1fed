/*
 * Failure path for an order search request. It closes the owner's progress dialog, then has
 * VolleyErrorHandler show a message built from the Volley error.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class CoachOrderSearchErrorListener implements ErrorListener {

	final CoachOrderSearchActivity owner;
	
	CoachOrderSearchErrorListener(CoachOrderSearchActivity coachOrderSearchActivity) {
        this.owner = coachOrderSearchActivity;
    }

	public final void onErrorResponse(VolleyError error) {
		owner.dismissProgressDialog();
		// showErrorMessage is called explicitly, so the user sees the error text.
		new VolleyErrorHandler(error, owner).showErrorMessage();
	}

}
