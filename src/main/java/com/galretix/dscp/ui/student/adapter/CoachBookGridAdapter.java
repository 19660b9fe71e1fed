/*
 * Backs a grid of days for one coach. Each cell shows the day of the month from a BookSummaryInfo
 * and a status line, with a background colour chosen from the summary's booked flag and its
 * applied and total counts. The two-part label is styled by bindDayLabel. Clicking a cell opens
 * the coach's new-booking screen for that position through CoachGridClickListener. Inflation and
 * resources go through the host CoachBookManageAdapter's activity.
 */
package com.galretix.dscp.ui.student.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretix.dscp.model.BookSummaryInfo;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class CoachBookGridAdapter extends BaseAdapter
{

    /**
     * The given list is kept by reference, and the coach id is passed unchanged to each cell's
     * click listener.
     */
    public CoachBookGridAdapter(CoachBookManageAdapter manageAdapter, List summaryList, long selectedCoachId)
    {
    	host = manageAdapter;
        summaries = new ArrayList();
        coachId = -1L;
        summaries = summaryList;
        coachId = selectedCoachId;
    }

    private BookSummaryInfo getSummary(int position)
    {
        return (BookSummaryInfo)summaries.get(position);
    }

    /**
     * Builds the text dayNum+suffix, colours the day part with dayColor and the suffix with
     * suffixColor, and sets the suffix to 12dp. Example: "15" plus "\n2/5" colours characters 0 to
     * 1 as the day and sizes characters 2 to the end. Callers start the suffix with a newline so
     * the status sits on a second line.
     */
    private static void bindDayLabel(String dayNum, String suffix, TextView dayField, int dayColor, int suffixColor)
    {
        SpannableString ss = new SpannableString((new StringBuilder(String.valueOf(dayNum))).append(suffix).toString());
        // Text inserted at either edge does not inherit the span.
        ss.setSpan(new AbsoluteSizeSpan(12, true), dayNum.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(dayColor), 0, dayNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(suffixColor), dayNum.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dayField.setText(ss);
    }

    @Override
    public final int getCount()
    {
        return summaries.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return getSummary(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        GridViewHolder holder;
        TextView dayField;
        BookSummaryInfo summary;
        int total;
        int applied;
        String dayText;
        String info = (new StringBuilder(" grid position : ")).append(position).toString();
        if(view == null)
        {
            view = LayoutInflater.from(host.activity).inflate(R.layout.child_grid_bookbycoach, null);
            holder = new GridViewHolder(this);
            holder.setDayView((TextView)view.findViewById(R.id.tv_child_grid_bookbycoach_day));
            holder.setContentView((TextView)view.findViewById(R.id.tv_child_grid_bookbycoach_content));
            holder.setContainer((LinearLayout)view.findViewById(R.id.llay_chid_grid_bkbycoach_grid));
            view.setTag(holder);
        } else
        {
            holder = (GridViewHolder)view.getTag();
        }
        dayField = holder.getDayView();
        
        summary = getSummary(position);
        // Date.getDate gives the day of the month in the device's default time zone, so a
        // timestamp on the 7th shows "7".
        dayText = Integer.toString((new Date(summary.getBookDateTime())).getDate());
        total = summary.getTotalNumOfBooks();
        applied = summary.getAppliedNumOfBooks();
        // Branch order matters: the student's own booking wins over the counts. Full means total >
        // 0 and applied == total. Partial shows the counts, for example 2 of 5 as "2/5". A total
        // of zero is unbookable, and anything left, such as a negative total or applied above
        // total, shows the error text.
        if (summary.isBooked()) {
            holder.getContainer().setBackgroundColor(host.activity.getResources().getColor(R.color.calendar_text_selector_orange));
            bindDayLabel(dayText,"\n"+"已约",dayField,host.activity.getResources().getColor(R.color.black),Color.WHITE);
        } else if (total > 0 && applied == total) {
        	holder.getContainer().setBackgroundColor(host.activity.getResources().getColor(R.color.gray_new_bookmanage_shape_solid));
            bindDayLabel(dayText,"\n"+"约满",dayField,Color.parseColor("#A9A9A9"),Color.parseColor("#A9A9A9"));
        } else if (total > 0 && applied < total) {
        	holder.getContainer().setBackgroundColor(host.activity.getResources().getColor(R.color.calendar_text_selector_green));
            bindDayLabel(dayText,"\n"+applied+"/"+total,dayField,host.activity.getResources().getColor(R.color.black),Color.WHITE);
        } else if (total == 0) {
        	holder.getContainer().setBackgroundColor(host.activity.getResources().getColor(R.color.gray_new_bookmanage_shape_solid));
            bindDayLabel(dayText,"\n"+"不可约",dayField,Color.parseColor("#A9A9A9"),Color.parseColor("#A9A9A9"));
        } else {
        	holder.getContainer().setBackgroundColor(host.activity.getResources().getColor(R.color.gray_new_bookmanage_shape_solid));
            bindDayLabel(dayText,"\n"+"数据错误",dayField,Color.parseColor("#A9A9A9"),Color.parseColor("#A9A9A9"));
        }
        // A new listener on each bind means a recycled cell always reports its current position.
        holder.getContainer().setOnClickListener(new CoachGridClickListener(this,position));
        return view;
    }

    private List summaries;
    /**
     * Package-visible so CoachGridClickListener can pass it on.
     */
    long coachId;
    final CoachBookManageAdapter host;
}
