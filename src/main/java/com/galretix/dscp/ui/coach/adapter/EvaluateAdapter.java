/*
 * Turns a list of StudentEvaluateInfo records into rows that show a formatted creation time, the
 * comment text and a star rating. Unlike the other list adapters in this package, getView never
 * reuses convertView. Every call inflates list_caoch_fragment_new_evaluate, looks up three views
 * into a new EvaluateViewHolder and fills them from the record at that position.
 */
package com.galretix.dscp.ui.coach.adapter;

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

import java.util.List;

public final class EvaluateAdapter extends BaseAdapter {

	private Context context = null;
	private List<StudentEvaluateInfo> evaluations = null;

	public EvaluateAdapter(Context context, List<StudentEvaluateInfo> evaluations) {
		this.context = context;
		this.evaluations = evaluations;
	}

	@Override
	public int getCount() {
		return this.evaluations.size();
	}

	@Override
	public Object getItem(int position) {
		return this.evaluations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Assigning over convertView discards any recycled row, so each bound row costs one
		// inflate and three findViewById calls.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.list_caoch_fragment_new_evaluate, null);

		EvaluateViewHolder holder = new EvaluateViewHolder(this);
		holder.timeText = (TextView) convertView.findViewById(R.id.tv_coach_newevaluate_time);
		holder.contentText = (TextView) convertView.findViewById(R.id.tv_coach_newevaluate_content);
		holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_coach_newevaluate_star_num);
		convertView.setTag(holder);
		
		 StudentEvaluateInfo evaluateInfo = evaluations.get(position);
		 // Appending "" makes the formatter's result a String for setText.
		 holder.timeText.setText(DateFormatUtils.formatShortDateTime(evaluateInfo.getCreateTime()) + "");
		 holder.contentText.setText(evaluateInfo.getComment());
		 // The star count is drawn within the maximum configured on the RatingBar in the layout.
		 holder.ratingBar.setRating(evaluateInfo.getStarNum());
		 
		return convertView;
	}

}
