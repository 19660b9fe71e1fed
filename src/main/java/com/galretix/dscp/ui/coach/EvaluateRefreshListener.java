/*
 * Handles the pull-down gesture on the evaluation list. It drops the footer, empties the shared
 * static list and notifies the adapter, resets pageIndex to 0, then loads offset 0, so new rows
 * replace the old ones.
 */
package com.galretix.dscp.ui.coach;

import com.galretix.dscp.widget.MySwipeRefreshLayout;

final class EvaluateRefreshListener
  implements MySwipeRefreshLayout.OnRefreshListener
{
  final EvaluateListFragment fragment;

  EvaluateRefreshListener(EvaluateListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh()
  {
    this.fragment.listView.removeFooterView(this.fragment.footerView);
    EvaluateListFragment.evaluateItems.clear();
    this.fragment.adapter.notifyDataSetChanged();
    this.fragment.pageIndex = 0;
    Integer start = Integer.valueOf(this.fragment.pageIndex);
    Integer length = Integer.valueOf(this.fragment.pageSize);
    this.fragment.loadEvaluates(start, length, "0x11");
  }
}
