package com.galretix.dscp.ui.common;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

/**
 * Error listener for the nickname update. It closes the progress dialog, then shows the Volley
 * error through VolleyErrorHandler.
 */
final class NickNameChangeErrorListener implements Response.ErrorListener {
  final NickNameChangActivity activity;

  NickNameChangeErrorListener(NickNameChangActivity newPersonnalActivity) {
    this.activity = newPersonnalActivity;
  }

  @Override
  public final void onErrorResponse(VolleyError arg0) {
    activity.dismissProgressDialog();
    VolleyErrorHandler errorHandler = new VolleyErrorHandler(arg0,
        activity);
    errorHandler.showErrorMessage();
  }
}
