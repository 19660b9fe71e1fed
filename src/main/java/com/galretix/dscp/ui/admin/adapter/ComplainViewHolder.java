/*
 * Caches the six text views of one complaint row, so a recycled row can be refilled without layout
 * lookups.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.widget.TextView;

final class ComplainViewHolder {
	
	ComplainViewHolder(ComplainAdapter adapter){
		this.adapter = adapter;
	}
	
	public TextView coachView;
	public TextView complainerView;
	public TextView dateView;
	public TextView contentView;
	public TextView resultView;
	public TextView handleDateView;
	
	final ComplainAdapter adapter;
}
