/*
 * Handles the pull-up gesture on the evaluation list. While pageSize * (pageIndex + 1) is below
 * totalCount, it advances pageIndex and asks for pageSize items at offset pageIndex * pageSize.
 * Otherwise it shows a no-more toast, ends loading and drops the footer. With pageSize 30 and
 * totalCount 70, pull-ups request offsets 30 and 60, then stop, because 90 is not below 70.
 */
package com.galretix.dscp.ui.coach;

import android.widget.Toast;

import com.galretix.dscp.widget.MySwipeRefreshLayout;

final class EvaluateLoadListener
  implements MySwipeRefreshLayout.OnLoadListener
{
  final EvaluateListFragment fragment;

  EvaluateLoadListener(EvaluateListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onLoad()
  {
    if (this.fragment.pageSize * (1 + this.fragment.pageIndex) < this.fragment.totalCount)
    {
      this.fragment.pageIndex = (1 + this.fragment.pageIndex);
      this.fragment.listView.removeFooterView(this.fragment.footerView);
      Integer start = Integer.valueOf(this.fragment.pageIndex * this.fragment.pageSize);
      Integer length = Integer.valueOf(this.fragment.pageSize);
      this.fragment.loadEvaluates(start, length, "0x11");
    }
    else
    {
      Toast.makeText(this.fragment.getActivity(), "没有更多了...", Toast.LENGTH_SHORT).show();
      this.fragment.refreshLayout.setLoading(false);
      this.fragment.listView.removeFooterView(this.fragment.footerView);
    }
  }
}
