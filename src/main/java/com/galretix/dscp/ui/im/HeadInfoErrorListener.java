/*
 * Shows a Volley error from the friend-profile request on the chat screen through
 * VolleyErrorHandler.
 */
package com.galretix.dscp.ui.im;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class HeadInfoErrorListener implements Response.ErrorListener {
    final ChatActivity activity;

    HeadInfoErrorListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        (new VolleyErrorHandler(error,activity )).showErrorMessage();
    }
}
