/*
 * Handles a failed day-slot request from BookByTimeFragment. It hides the fragment's progress
 * layout, then lets VolleyErrorHandler show the error message; the slot lists are left as they
 * were.
 */
package com.galretix.dscp.ui.student;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

/**
 * 学员按时间约车读取当日号源失败
 * */
final class BookDayErrorListener
  implements Response.ErrorListener
{
  final BookByTimeFragment fragment;

  BookDayErrorListener(BookByTimeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onErrorResponse(VolleyError error)
  {
    this.fragment.progressLayout.setVisibility(View.GONE);
    new VolleyErrorHandler(error, this.fragment.getActivity()).showErrorMessage();
  }
}
