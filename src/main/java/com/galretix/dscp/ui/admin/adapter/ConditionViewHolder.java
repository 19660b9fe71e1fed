/*
 * Holds the condition name text view of one popup row for reuse.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.widget.TextView;

final class ConditionViewHolder {
	
	ConditionViewHolder(ConditionAdapter adapter){
		this.adapter = adapter;
	}
	
	public TextView conditionNameView;
	final ConditionAdapter adapter;
}
