/*
 * Collapses a slot back to its first maxVisibleItems rows by hiding the extra rows, then swaps the
 * toggle links so show-more is offered again.
 */
package com.galretix.dscp.ui.student.adapter;

import android.view.View;

final class DismissMoreClickListener implements View.OnClickListener
{

    DismissMoreClickListener(BookTimeListAdapter adapter, TimeViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        int i = holder.container.getChildCount();
        // Rows from index maxVisibleItems onward are only set to GONE; they stay in the container
        // until getView calls removeAllViews.
        for(int j = BookTimeListAdapter.maxVisibleItems; j < i; j++)
            holder.container.getChildAt(j).setVisibility(View.GONE);

        holder.dismissMoreView.setVisibility(View.GONE);
        holder.showMoreView.setVisibility(View.VISIBLE);
    }

    private final TimeViewHolder holder;
	final BookTimeListAdapter adapter;
}
