package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class CoachSearchErrorListener
  implements Response.ErrorListener
{
  final StudentCoachBookFragment fragment;

  CoachSearchErrorListener(StudentCoachBookFragment paramStudentCoachBookFragment)
  {
    this.fragment = paramStudentCoachBookFragment;
  }

  @Override
  public final void onErrorResponse(VolleyError paramVolleyError)
  {
    this.fragment.dismissLoadingDialog();
    new VolleyErrorHandler(paramVolleyError, this.fragment.getActivity()).showErrorMessage();
  }
}
