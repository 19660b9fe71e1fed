/*
 * Shows recruitment rows in a ListView, each with a date, an ask count and a pay count. setItems
 * copies the given entries into the adapter's own list and refreshes. getView binds each entry
 * through a cached holder and alternates the row colors.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.dscp.model.AdminRecuritInfo;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public final class MonthRecuritAdapter extends BaseAdapter {

    private List<AdminRecuritInfo> items = new ArrayList<AdminRecuritInfo>();
    private Context context;
    /**
     * Created once in the constructor and reused for every row inflation.
     */
    private LayoutInflater inflater;

    public MonthRecuritAdapter(final Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public final void setItems(final List<AdminRecuritInfo> items) {
        // A null list keeps the current rows, but the refresh below still runs.
        if (items != null) {
            this.items.clear();
            // Copies the entries, so later changes to the caller's list do not reach the adapter
            // until setItems runs again.
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return getItemAt(position);
    }

    private AdminRecuritInfo getItemAt(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view;
        RecruitViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the layout's params apply while
            // ListView adds the row itself.
            view = inflater.inflate(R.layout.admin_list_month_or_year_recurit, parent, false);
            holder = new RecruitViewHolder();
            holder.dateText = (TextView) view.findViewById(R.id.tv_recurit_date);
            holder.askCountText = (TextView) view.findViewById(R.id.tv_recurit_ask_count);
            holder.payCountText = (TextView) view.findViewById(R.id.tv_recurit_pay_count);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RecruitViewHolder) view.getTag();
        }

        AdminRecuritInfo message = getItemAt(position);
        holder.dateText.setText(message.getDate());
        holder.askCountText.setText(message.getAskCount());
        holder.payCountText.setText(message.getPayCount());
        
        // The color is set on each bind because recycled rows keep their previous one. Even
        // positions are white and odd positions gray, so position 4 is white.
        if(position%2 == 0) {
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.admin_top_tab_bg_gray));
        }

        return view;
    }
}
