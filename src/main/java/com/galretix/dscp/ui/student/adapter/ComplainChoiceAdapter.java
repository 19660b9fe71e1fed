/*
 * Shows complaint choices as rows with a label and a check box, each bound to one
 * StudentComplainItem. Rows are recycled through a ComplainViewHolder2 kept as the view's tag.
 * Each bind attaches a fresh ComplainItemCheckListener for the row's current item, then shows that
 * item's isSelect state on the box.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galretix.dscp.model.StudentComplainItem;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉内容选择的适配器
 * 
 */
public final class ComplainChoiceAdapter extends BaseAdapter {

    private List<StudentComplainItem> complains = new ArrayList<StudentComplainItem>();
    private Context context = null;

    /**
     * Keeps the caller's list itself; the checked state shown comes from each item's isSelect.
     */
    public ComplainChoiceAdapter(List<StudentComplainItem> complainInfos,
            Context ctx) {
        complains = complainInfos;
        context = ctx;
    }

    @Override
    public int getCount() {
        return complains.size();
    }

    @Override
    public Object getItem(int position) {
        return complains.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StudentComplainItem item = complains.get(position);
        ComplainViewHolder2 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.child_list_student_complain_item, null);
            // The holder is built only when a row is inflated; recycled rows return it from their
            // tag.
            holder = new ComplainViewHolder2(this);

            holder.label = (TextView) convertView
                    .findViewById(R.id.tv_student_complain_choice);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.checkbox_student_complain_choice);
            convertView.setTag(holder);
        } else {
            holder = (ComplainViewHolder2) convertView.getTag();
        }

        holder.label.setText(item.getText());
        holder.checkBox.setText(item.getText());
        // A new listener replaces the old one on each bind before the box takes this item's
        // state, so a recycled box never writes into the item it showed before.
        holder.checkBox
                .setOnCheckedChangeListener(new ComplainItemCheckListener(this, item));
        // setChecked fires the listener only when the state differs from what the recycled box
        // showed, and because the new listener is already attached, that call reaches this row's
        // own item.
        holder.checkBox.setChecked(item.isSelect());
        return convertView;
    }

}
