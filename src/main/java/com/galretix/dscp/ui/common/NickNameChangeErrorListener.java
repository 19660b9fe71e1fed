/*
 * Volley error path for the nickname update: it dismisses the activity's progress dialog, then
 * lets VolleyErrorHandler show a message for the failure on that activity.
 */
package com.galretix.dscp.ui.common;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class NickNameChangeErrorListener implements Response.ErrorListener {
  final NickNameChangActivity activity;

  NickNameChangeErrorListener(NickNameChangActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    activity.dismissProgressDialog();
    VolleyErrorHandler errorHandler = new VolleyErrorHandler(error,
        activity);
    errorHandler.showErrorMessage();
  }
}
