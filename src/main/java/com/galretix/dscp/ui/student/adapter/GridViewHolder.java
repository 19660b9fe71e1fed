/*
 * Caches the views of one grid cell so CoachBookGridAdapter looks them up once when it inflates
 * the cell and reuses them through getters afterward. The adapter stores the holder as the cell
 * view's tag and reads it back when the view is recycled.
 */
package com.galretix.dscp.ui.student.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class GridViewHolder
{

    GridViewHolder(CoachBookGridAdapter adapter)
    {
    	this.adapter = adapter;
        contentView = null;
        container = null;
    }

    public TextView getDayView()
    {
        return dayView;
    }

    public void setDayView(TextView dayView)
    {
        this.dayView = dayView;
    }

    public TextView getContentView()
    {
        return contentView;
    }

    public void setContentView(TextView contentView)
    {
        this.contentView = contentView;
    }

    public LinearLayout getContainer()
    {
        return container;
    }

    public void setContainer(LinearLayout container)
    {
        this.container = container;
    }

    private TextView dayView;
    private TextView contentView;
    private LinearLayout container;
	final CoachBookGridAdapter adapter;
}
