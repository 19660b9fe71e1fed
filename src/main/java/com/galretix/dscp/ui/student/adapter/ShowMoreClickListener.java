package com.galretix.dscp.ui.student.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.galretix.dscp.model.NewBookInfo;
import com.galretix.dscp.model.NewBookInfoByTime;

import java.util.ArrayList;

/**
 * Appends the rows past maxVisibleItems to the slot's container, then swaps to the hide button.
 */
final class ShowMoreClickListener implements View.OnClickListener
{

    /**
     * total must equal the list size at bind time; infos is the same sorted list the adapter drew
     * from.
     */
    ShowMoreClickListener(BookTimeListAdapter booktimelistadapter, int i, ArrayList arraylist, TimeViewHolder timeviewholder, NewBookInfoByTime newbookinfobytime)
    {
    	adapter = booktimelistadapter;
        total = i;
        infos = arraylist;
        holder = timeviewholder;
        slot = newbookinfobytime;
    }

    @Override
    public final void onClick(View view)
    {
        // Adds new rows on every click; because hiding only sets GONE, repeated show and hide
        // cycles add duplicate rows to the container.
        for(int i = BookTimeListAdapter.maxVisibleItems; i < total; i++)
        {
            NewBookInfo info = (NewBookInfo)infos.get(i);
            LinearLayout linearlayout = holder.container;
            BookTimeListAdapter booktimelistadapter = adapter;
            NewBookInfoByTime newbookinfobytime = slot;
            holder.amPmView.getText().toString();
            holder.timeView.getText().toString();
            View view1 = booktimelistadapter.buildBookRow(newbookinfobytime, info);
            linearlayout.addView(view1);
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
