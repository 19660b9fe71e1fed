/*
 * Handles the pull-up gesture on the complaint list. While pageSize * (pageIndex + 1) is below
 * totalCount, it advances pageIndex and asks for pageSize items at offset pageIndex * pageSize.
 * Otherwise it shows a no-more toast, ends loading and drops the footer. With pageSize 30 and
 * totalCount 45, the first pull-up asks for offset 30. The second finds 60 not below 45 and stops.
 */
package com.galretix.dscp.ui.coach;

import android.widget.Toast;

import com.galretix.dscp.widget.MySwipeRefreshLayout;

final class ComplainLoadListener
  implements MySwipeRefreshLayout.OnLoadListener
{
  final ComplainListFragment fragment;

  ComplainLoadListener(ComplainListFragment fragment)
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
      int start = this.fragment.pageIndex * this.fragment.pageSize;
      int length = this.fragment.pageSize;
      this.fragment.loadComplains(Integer.valueOf(start), Integer.valueOf(length), "0x11");
    }
    else
    {
      Toast.makeText(this.fragment.getActivity(), "没有更多了...", Toast.LENGTH_SHORT).show();
      this.fragment.refreshLayout.setLoading(false);
      this.fragment.listView.removeFooterView(this.fragment.footerView);
    }
  }
}
