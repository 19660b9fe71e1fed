/*
 * Binds booking time slots to list rows for a CoachBookAssistActivityNew screen. setHours copies a
 * new slot list into the adapter and refreshes the list. getView then fills a cached row holder
 * with the slot's time range, the applied students, the applied and remaining counts, and a click
 * listener for the add area. It also asks the activity for the selected date and the server
 * timestamp. When the selected date is earlier than the server time, slots whose end time has
 * already passed show the cannot-book label instead of the add or full areas.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretix.dscp.model.CoachAssistBookHoursInfo;
import com.galretix.dscp.ui.coach.CoachBookAssistActivityNew;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public final class BookHoursAdapter extends BaseAdapter {

    /**
     * The adapter owns this list: setHours copies into it, so later changes to the caller's list
     * don't reach the rows until setHours is called again.
     */
    private List<CoachAssistBookHoursInfo> hours = new ArrayList<CoachAssistBookHoursInfo>();
    CoachBookAssistActivityNew activity;

    /**
     * The context is cast to CoachBookAssistActivityNew because getView reads the selected date
     * and server timestamp from it; any other context throws ClassCastException here.
     */
    public BookHoursAdapter(Context activity) {

        this.activity = (CoachBookAssistActivityNew) activity;
    }

    private CoachAssistBookHoursInfo getHour(int position) {
        return hours.get(position);
    }

    /**
     * A null list is ignored and the current rows stay; an empty list clears every row.
     */
    public final void setHours(List<CoachAssistBookHoursInfo> hours) {
        if (hours != null) {
            this.hours.clear();
            this.hours.addAll(hours);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return hours.size();
    }

    @Override
    public final Object getItem(int position) {
        return getHour(position);
    }

    @Override
    public final long getItemId(int arg0) {
        // Every row reports id 0, so row ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        OrderItemHolder holder;
        if (convertView == null) {
            holder = new OrderItemHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.coach_book_assist_listview_item, parent, false);
            // 设置控件集到convertView
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_coach_book_assist_time);
            holder.appliedStudentsView = (TextView) convertView.findViewById(R.id.tv_coach_book_assist_applied_students);
            holder.appliedCountView = (TextView) convertView.findViewById(R.id.tv_coach_book_assist_applied_count);
            holder.remainingCountView = (TextView) convertView.findViewById(R.id.tv_coach_book_asssit_remained_count);
            holder.addAreaView = convertView.findViewById(R.id.coach_book_assist_add_area);
            holder.fullAreaView = convertView.findViewById(R.id.coach_book_assist_full_area);
            holder.cannotBookView = (TextView) convertView.findViewById(R.id.tv_coach_book_assist_cannot);
            // This resolves the same view id as addAreaView, so both holder fields point at one
            // view and each visibility change below affects both.
            holder.addAreaLayout = (LinearLayout) convertView.findViewById(R.id.coach_book_assist_add_area);
            holder.noBookView = (TextView) convertView.findViewById(R.id.tv_coach_book_assist_nobook);
            convertView.setTag(holder);
        } else {
            holder = (OrderItemHolder) convertView.getTag();
        }

        // A recycled row may still show the cannot-book state of an earlier slot, so the default
        // visibility is restored before binding.
        holder.addAreaLayout.setVisibility(View.VISIBLE);
        holder.cannotBookView.setVisibility(View.GONE);

        CoachAssistBookHoursInfo temp = getHour(position);

        holder.timeView.setText(temp.getTimeQuantumBeg() + "-" + temp.getTimeQuantumEnd());
        StringBuilder studentBuilder = new StringBuilder();
        // getAppliedStudentList() must not return null, or this throws; an empty list takes the
        // no-booking branch.
        int size = temp.getAppliedStudentList().size();
        if (size == 0) {
            holder.noBookView.setVisibility(View.VISIBLE);
            holder.appliedStudentsView.setVisibility(View.GONE);
        } else {
            holder.noBookView.setVisibility(View.GONE);
            holder.appliedStudentsView.setVisibility(View.VISIBLE);
            // Names are joined with "、" and no separator follows the last one; for example, three
            // students give "A、B、C".
            for (int i = 0; i < size; i++) {
                studentBuilder.append(temp.getAppliedStudentList().get(i).getName());
                if (i < size - 1) {
                    studentBuilder.append("、");
                }
            }
            holder.appliedStudentsView.setText(studentBuilder);
        }

        holder.appliedCountView.setText(String.valueOf(temp.getAppliedNumOfBooks()));
        // Remaining equals total minus applied; for example, 5 total and 3 applied shows 2.
        holder.remainingCountView.setText(String.valueOf(temp.getTotalNumOfBooks() - temp.getAppliedNumOfBooks()));
        // A new listener is created on every bind so that a recycled row carries its current
        // position rather than the one it had when it was inflated.
        holder.addAreaView.setOnClickListener(new OrderClickListener(this, position));
        // 根据已报名数获取相应的显示信息
        if (temp.getAppliedNumOfBooks() == temp.getTotalNumOfBooks()) {
            holder.fullAreaView.setVisibility(View.VISIBLE);
            holder.addAreaView.setVisibility(View.GONE);
        } else {
            holder.addAreaView.setVisibility(View.VISIBLE);
            holder.fullAreaView.setVisibility(View.GONE);
        }

        // 获取当前时间
        long curDateTime = activity.getSelectedDate();
        long curTime = activity.getServerTimestamp();

        // The end-time check runs only when getSelectedDate() is earlier than
        // getServerTimestamp(); otherwise every slot keeps its normal controls.
        if (curDateTime < curTime) {
            // The end time must be "H:mm"-style text; a value without a colon throws
            // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
            String[] endTime = temp.getTimeQuantumEnd().split(":");
            int endHour = Integer.parseInt(endTime[0]);
            int endMinute = Integer.parseInt(endTime[1]);
            // The end time is added as a millisecond offset to the selected date value; for
            // example, "18:30" adds 18*3600000 + 30*60000 = 66,600,000. The largest value, 23:59,
            // still fits in int arithmetic.
            long endTimeInMillis = curDateTime + endHour * 60 * 60 * 1000 + endMinute * 60 * 1000;
            // A slot that ends at or before the server time hides both the add and full areas,
            // overriding the choice made above.
            if (endTimeInMillis <= curTime) {
                holder.addAreaLayout.setVisibility(View.GONE);
                holder.fullAreaView.setVisibility(View.GONE);
                holder.cannotBookView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
