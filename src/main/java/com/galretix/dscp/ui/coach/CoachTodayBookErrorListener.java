/*
 * Error callback for the home screen's request for today's bookings. It only shows the Volley
 * error message and leaves the grid's appointment count unchanged.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class CoachTodayBookErrorListener implements Response.ErrorListener {
    final CoachNewHomeActivity activity;

    CoachTodayBookErrorListener(CoachNewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        new VolleyErrorHandler(error, this.activity).showErrorMessage();
    }
}
