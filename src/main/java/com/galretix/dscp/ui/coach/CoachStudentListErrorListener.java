/*
 * Reports a failed student list request. It closes the loader's dialog, then sends a local
 * broadcast with flag false on the loadcoachmystu action so listeners learn the load failed.
 */
package com.galretix.dscp.ui.coach;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class CoachStudentListErrorListener implements Response.ErrorListener {
    final CoachStudentListLoader loader;

    CoachStudentListErrorListener(CoachStudentListLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.loader.dismissProgressDialog();
        new VolleyErrorHandler(error, this.loader.context);
        Intent intent = new Intent();
        intent.setAction("com.galretix.dscp.ui.mystu.loadcoachmystu");
        intent.putExtra("flag", false);
        // The broadcast goes through LocalBroadcastManager, so it reaches only receivers
        // registered with that manager in this process.
        LocalBroadcastManager.getInstance(this.loader.context).sendBroadcast(intent);
    }
}
