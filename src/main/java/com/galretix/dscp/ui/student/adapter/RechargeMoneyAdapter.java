/*
 * Shows recharge amounts as text cells and paints the one at selectedPosition as selected. That
 * field is compared with each position only when cells are bound, so a change shows only after
 * notifyDataSetChanged, which RechargeItemClickListener calls right after setting it.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值金额选择
 * 
 */
public final class RechargeMoneyAdapter extends BaseAdapter {

    private List<String> items = new ArrayList<String>();
    private Context context = null;

    /**
     * Starts at 0, so the first amount is highlighted before any tap; a value outside the list
     * highlights no cell.
     */
    private int selectedPosition = 0;

    public RechargeMoneyAdapter(List<String> list, Context ctx) {
        items = list;
        context = ctx;

    }

    /**
     * Only stores the index; the caller must redraw for the highlight to move.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_recharge_money,
                    null);
        }

        TextView moneyText = (TextView) convertView.findViewById(R.id.tv_item_recharge_money);
        moneyText.setText(items.get(position));

        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // selected look of another position.
        if (position == selectedPosition) {
            moneyText.setBackgroundResource(R.drawable.shape_white_blue_rectangle);
            moneyText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            moneyText.setBackgroundResource(R.drawable.shape_blue_white_rectangle);
            moneyText.setTextColor(context.getResources().getColor(
                    R.color.blue_new_bookmanage_head_back));
        }

        return convertView;
    }

}
