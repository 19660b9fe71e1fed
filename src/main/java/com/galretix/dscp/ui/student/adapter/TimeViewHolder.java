/*
 * Holds the views of one time-slot entry, shared by getView and by the show-more and dismiss
 * listeners that add, hide and toggle rows in its container.
 */
package com.galretix.dscp.ui.student.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class TimeViewHolder
{

    TimeViewHolder(BookTimeListAdapter adapter)
    {
    	this.adapter = adapter;
    }

    public TextView amPmView;
    public TextView timeView;
    public LinearLayout container;
    public TextView showMoreView;
    public TextView dismissMoreView;
	final BookTimeListAdapter adapter;
}
