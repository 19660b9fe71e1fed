/*
 * Volley error callback for StudentAboutTestActivity: it closes the activity's progress dialog
 * first, then shows a message that VolleyErrorHandler builds from the error.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class AboutTestErrorListener implements Response.ErrorListener {

    final StudentAboutTestActivity activity;

    AboutTestErrorListener(StudentAboutTestActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgressDialog();
        VolleyErrorHandler volleyErrorHandler = new VolleyErrorHandler(error, activity);
        volleyErrorHandler.showErrorMessage();
    }
}
