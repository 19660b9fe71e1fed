/*
 * Handles a failed coach search for StudentCoachBookFragment by closing its loading dialog and
 * showing the error through VolleyErrorHandler.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class CoachSearchErrorListener
  implements Response.ErrorListener
{
  final StudentCoachBookFragment fragment;

  CoachSearchErrorListener(StudentCoachBookFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onErrorResponse(VolleyError error)
  {
    this.fragment.dismissLoadingDialog();
    new VolleyErrorHandler(error, this.fragment.getActivity()).showErrorMessage();
  }
}
