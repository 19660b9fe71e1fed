/*
 * Expands a slot by building rows for entries maxVisibleItems through total-1 with the adapter's
 * buildBookRow and appending them after the rows getView added. It then swaps the toggles to offer
 * dismiss. It works on the list getView already sorted and the count captured at that bind, so it
 * stays in step with that bind.
 */
package com.galretix.dscp.ui.student.adapter;

import android.view.View;

import com.galretix.dscp.model.NewBookInfo;
import com.galretix.dscp.model.NewBookInfoByTime;

import java.util.ArrayList;

final class ShowMoreClickListener implements View.OnClickListener
{

    ShowMoreClickListener(BookTimeListAdapter adapter, int total, ArrayList infos, TimeViewHolder holder, NewBookInfoByTime slot)
    {
    	this.adapter = adapter;
        this.total = total;
        this.infos = infos;
        this.holder = holder;
        this.slot = slot;
    }

    @Override
    public final void onClick(View view)
    {
        // Example: with a total of 5 and a limit of 3, the loop builds indexes 3 and 4.
        for(int i = BookTimeListAdapter.maxVisibleItems; i < total; i++)
        {
            NewBookInfo info = (NewBookInfo)infos.get(i);
            holder.amPmView.getText().toString();
            holder.timeView.getText().toString();
            // Passing the slot lets these rows read and set its booked flag just as the first rows
            // do.
            View row = adapter.buildBookRow(slot, info);
            holder.container.addView(row);
        }

        holder.showMoreView.setVisibility(View.GONE);
        holder.dismissMoreView.setVisibility(View.VISIBLE);
    }

    private final int total;
    private final ArrayList infos;
    private final TimeViewHolder holder;
    private final NewBookInfoByTime slot;
    final BookTimeListAdapter adapter;
}
