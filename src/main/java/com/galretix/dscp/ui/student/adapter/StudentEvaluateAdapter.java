/*
 * Lists a student's evaluations, one row each with a date, star rating and comment. getView
 * ignores convertView, inflates a fresh row on every call and fills it from the evaluation at that
 * position.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galretix.dscp.model.StudentEvaluateInfo;
import com.galretix.dscp.util.DateFormatUtils;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看评价的适配器
 * 
 */
public final class StudentEvaluateAdapter extends BaseAdapter {

    private Context context = null;
    private List<StudentEvaluateInfo> evaluates = new ArrayList<StudentEvaluateInfo>(); // 显示的信息列表

    public StudentEvaluateAdapter(Context ctx,
            List<StudentEvaluateInfo> evaluateInfo) {
        context = ctx;
        evaluates = evaluateInfo;
    }

    @Override
    public int getCount() {
        return evaluates.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        // The passed-in convertView is overwritten, so no row is recycled and every call inflates
        // a new layout.
        convertView = LayoutInflater.from(context).inflate(
                R.layout.list_fragment_new_evaluate, null);
        EvaluateViewHolder holder;
        holder = new EvaluateViewHolder(this);

        holder.timeText = (TextView) convertView
                .findViewById(R.id.tv_evaluate_time);
        holder.contentText = (TextView) convertView
                .findViewById(R.id.tv_evaluate_content);
        holder.ratingBar = (RatingBar) convertView
                .findViewById(R.id.rating_star_num);

        convertView.setTag(holder);
        // This list holds only the one evaluation at this position, so the loop below runs exactly
        // once.
        ArrayList<StudentEvaluateInfo> evaluateInfo = new ArrayList<StudentEvaluateInfo>();
        evaluateInfo.add(this.evaluates.get(position));
        for (StudentEvaluateInfo info : evaluateInfo) {
            // Prefixing "" turns the formatted date into a String; if formatShortDateTime returned
            // null, the row would read "null".
            holder.timeText.setText(""
                    + DateFormatUtils.formatShortDateTime(info.getCreateTime()));
            holder.contentText.setText(info.getComment());
            // The star count goes to setRating unchanged, so it must already be on the rating
            // bar's own scale.
            holder.ratingBar.setRating(info.getStarNum());
        }

        return convertView;
    }

}
