/*
 * Lists income statistics rows, one per AdminIncomeStatisticsInfo, showing a date, a student count
 * and an amount of money on alternating row backgrounds. The list passed to the constructor is
 * kept as is, so the rows show that list's contents at the time the adapter reads it.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretix.dscp.model.AdminIncomeStatisticsInfo;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public final class IncomeStatisticsAdapter extends BaseAdapter {
    private List<AdminIncomeStatisticsInfo> incomeList = new ArrayList<AdminIncomeStatisticsInfo>();
    private int selectedPosition = 0;
    private int lastPosition = 0;
    private Context context;

    public IncomeStatisticsAdapter(final Context context, final List<AdminIncomeStatisticsInfo> incomeList) {
        this.context = context;
        // Stores the caller's list reference, which getCount and getView read directly.
        this.incomeList = incomeList;
    }

    @Override
    public int getCount() {
        return this.incomeList.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.incomeList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Uses the position itself as the row id.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        IncomeStatisticsViewHolder holder = new IncomeStatisticsViewHolder();
        View tempView = null;
        // A fresh row is inflated and its views are cached in the holder. A recycled row's tag
        // supplies the holder from its first inflation.
        if(convertView == null) {
            tempView = LayoutInflater.from(context).inflate(R.layout.list_admin_icstatistics, null);
            holder.rowLayout = (LinearLayout)tempView.findViewById(R.id.ly_list_admin_icstatistics);
            holder.dateText = (TextView)tempView.findViewById(R.id.tv_icstatistics_date);
            holder.studentCountText = (TextView)tempView.findViewById(R.id.tv_icstatistics_sumstu);
            holder.moneyText = (TextView)tempView.findViewById(R.id.tv_icstatistics_summoney);
            tempView.setTag(holder);
        } else {
            tempView = convertView;
            holder = (IncomeStatisticsViewHolder)tempView.getTag();
        }
        // The background is set on every bind because recycled rows keep the color of their
        // previous position. Even positions get white and odd positions get the list shade, so
        // position 3 gets the shade.
        if(position%2 == 0) {
            holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_admin_icstatistics_list));
        }
        AdminIncomeStatisticsInfo incomeInfo = new AdminIncomeStatisticsInfo();
        incomeInfo = this.incomeList.get(position);
        holder.dateText.setText(incomeInfo.getDate());
        // Appends 人 to the count and puts ￥ before the money, so 12 and 3400 show as "12人" and
        // "￥3400".
        holder.studentCountText.setText(incomeInfo.getSumStudent()+"人");
        holder.moneyText.setText("￥"+incomeInfo.getSummoney());
        return tempView;
    }

}
