/*
 * Handles the pull-down gesture on the complaint list. It drops the footer, resets pageIndex to 0,
 * empties the shared static list and notifies the adapter, then requests offset 0, so new rows
 * replace the old ones instead of being appended to them.
 */
package com.galretix.dscp.ui.coach;

import com.galretix.dscp.widget.MySwipeRefreshLayout;

final class ComplainRefreshListener
  implements MySwipeRefreshLayout.OnRefreshListener
{
  final ComplainListFragment fragment;

  ComplainRefreshListener(ComplainListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh()
  {
    this.fragment.listView.removeFooterView(this.fragment.footerView);
    this.fragment.pageIndex = 0;
    ComplainListFragment.complainItems.clear();
    this.fragment.adapter.notifyDataSetChanged();
    int start = this.fragment.pageIndex;
    int length = this.fragment.pageSize;
    this.fragment.loadComplains(Integer.valueOf(start), Integer.valueOf(length), "0x11");
  }
}
