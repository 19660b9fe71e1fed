/*
 * Supplies string labels to a spinner, with one layout for the closed spinner and another for its
 * drop-down rows. getView looks its label up again on every call, while getDropDownView caches the
 * label in a SpinnerViewHolder stored as the row's tag. Both read the same list by position.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部教练的下拉列表适配器
 * 
 */
public final class NewStuBookManageSpinnerAdapter extends BaseAdapter implements
        SpinnerAdapter {

    private Context context = null;
    private List<String> items = new ArrayList<String>(); // 显示的信息列表

    /**
     * The list is held by reference, so edits to it show once notifyDataSetChanged is called.
     */
    public NewStuBookManageSpinnerAdapter(Context ctx, List<String> infoList) {
        context = ctx;
        items = infoList;
    }

    private String getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This path keeps no holder, so the label is found again by id on each call, whether the
        // view is new or recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.spinner_newstu_bookmanage, null);
        }
        TextView labelText = (TextView) convertView
                .findViewById(R.id.tv_newstu_bookmanager_spinner);
        labelText.setText(getItemAt(position));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Drop-down rows use their own layout; the holder is made once per inflated row and read
        // back from the tag on reuse.
        SpinnerViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.spinner_newstu_bookmanage_item, null);
            holder = new SpinnerViewHolder(this);
            holder.labelText = (TextView) convertView
                    .findViewById(R.id.tv_spinner_newstu_bookmanage_item);

            convertView.setTag(holder);
        } else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }

        // Position maps straight to the list index here, with no reordering.
        holder.labelText.setText(getItemAt(position));

        return convertView;
    }
}
