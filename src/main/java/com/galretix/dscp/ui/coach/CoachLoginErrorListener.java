/*
 * Handles a failed coach request. It closes the progress dialog, shows the Volley error message,
 * opens LoginActivity, and finishes the current activity so it leaves the back stack.
 */
package com.galretix.dscp.ui.coach;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.util.VolleyErrorHandler;

final class CoachLoginErrorListener implements Response.ErrorListener {
    final CoachAccountManager parent;

    CoachLoginErrorListener(CoachAccountManager parent) {
        this.parent = parent;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.parent.activity.dismissProgressDialog();
        new VolleyErrorHandler(volleyError, this.parent.activity).showErrorMessage();
        this.parent.activity.startActivity(new Intent(this.parent.activity, LoginActivity.class));
        this.parent.activity.finish();
    }
}
