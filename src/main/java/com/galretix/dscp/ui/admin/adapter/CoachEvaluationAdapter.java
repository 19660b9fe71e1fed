/*
 * Backs the coach evaluation ranking list. setEvaluations copies a new list into the adapter's own
 * list and triggers a redraw. getView shows each entry's name, booking rate, score, pass rate and
 * complaint count beside a rank taken from its position. The first three ranks get their own
 * colors from rankColors, the rest share one color, and rows alternate white and gray. Rank
 * reflects only list order, so ranks follow whatever order the caller passes in.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.dscp.model.AdminCoachEvaluationInfo;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public final class CoachEvaluationAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<AdminCoachEvaluationInfo> evaluations=new ArrayList<AdminCoachEvaluationInfo>();
	/**
	 * One color for each top rank, indexed by position 0 to 2. getView indexes this array only for
	 * positions below 3, which matches its length.
	 */
	private int[] rankColors={R.color.admin_coach_evaluation_rank_1_color,
			R.color.admin_coach_evaluation_rank_2_color,
			R.color.admin_coach_evaluation_rank_3_color};
	
	public CoachEvaluationAdapter(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		
	}
	
	private AdminCoachEvaluationInfo getEvaluation(int position){
		return evaluations.get(position);
	}
	
	/**
	 * A null input keeps the old entries but still notifies the view.
	 */
	public void setEvaluations(List<AdminCoachEvaluationInfo> evaluations){
		if(null != evaluations){
			this.evaluations.clear();
			this.evaluations.addAll(evaluations);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return evaluations.size();
	}

	@Override
	public Object getItem(int position) {
		return getEvaluation(position);
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CoachEvaluationViewHolder holder;
		if(null == convertView){
			convertView = inflater.inflate(R.layout.admin_list_coach_evaluation_item, parent,false);
			holder = new CoachEvaluationViewHolder(this);
			holder.rankView = (TextView) convertView.findViewById(R.id.rank);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.bookRateView = (TextView) convertView.findViewById(R.id.book_rate);
			holder.scoreView = (TextView) convertView.findViewById(R.id.score);
			holder.passRateView = (TextView) convertView.findViewById(R.id.pass_rate);
			holder.complainedCountView = (TextView) convertView.findViewById(R.id.complained_count);
			convertView.setTag(holder);
			
		}else{
			holder = (CoachEvaluationViewHolder) convertView.getTag();
		}
		
		AdminCoachEvaluationInfo evaluation = getEvaluation(position);
		// Rank counts from one: position 0 shows 1 and position 4 shows 5.
		holder.rankView.setText(""+(position+1));
		holder.nameView.setText(evaluation.getName());
		holder.bookRateView.setText(evaluation.getBookRate());
		holder.scoreView.setText(evaluation.getScore());
		holder.passRateView.setText(evaluation.getPassRate());
		holder.complainedCountView.setText(evaluation.getComplainedCount());
		
		// Positions 0, 1 and 2 take their rankColors entries, and position 3 onward uses the
		// shared other color. Both branches set a color, so a recycled row never keeps a top-three
		// color.
		if(position<3){
			holder.rankView.setTextColor(context.getResources().getColor(rankColors[position]));
		}else{
			holder.rankView.setTextColor(context.getResources().getColor(R.color.admin_coach_evaluation_rank_other_color));
		}
		
		// Even positions are white and odd positions are gray. The background is set on every call
		// so that recycled rows stay in step.
		if(position%2 == 0)
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		else convertView.setBackgroundColor(context.getResources().getColor(R.color.admin_top_tab_bg_gray));
		
		return convertView;
	}

}
