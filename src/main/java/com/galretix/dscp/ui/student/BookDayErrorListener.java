package com.galretix.dscp.ui.student;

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
    // 8 is View.GONE.
    this.fragment.progressLayout.setVisibility(8);
    new VolleyErrorHandler(paramVolleyError, this.fragment.getActivity()).showErrorMessage();
  }
}
