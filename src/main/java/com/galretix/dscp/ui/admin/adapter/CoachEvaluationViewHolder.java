/*
 * Holds the six text views of one evaluation row, so getView can refill recycled rows without
 * searching the layout again.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.widget.TextView;

final class CoachEvaluationViewHolder {
	CoachEvaluationViewHolder(CoachEvaluationAdapter adapter){
		this.adapter = adapter;
	}
	
	public TextView rankView;
	public TextView nameView;
	public TextView bookRateView;
	public TextView scoreView;
	public TextView passRateView;
	public TextView complainedCountView;
	
	final CoachEvaluationAdapter adapter;
}
