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

  BookDayErrorListener(BookByTimeFragment paramBookByTimeFragment)
  {
    this.fragment = paramBookByTimeFragment;
  }

  @Override
  public final void onErrorResponse(VolleyError paramVolleyError)
  {
    this.fragment.progressLayout.setVisibility(View.GONE);
    new VolleyErrorHandler(paramVolleyError, this.fragment.getActivity()).showErrorMessage();
  }
}
