/*
 * Supplies rows of plain condition strings, each inflated from the coach evaluation popup item
 * layout. setConditions copies a new list into the adapter's own list and requests a redraw.
 * getCondition is public, so callers can read the string at a chosen position.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public final class ConditionAdapter extends BaseAdapter {
	private Context context;
	private List<String> conditions=new ArrayList<String>();
	
	
	public ConditionAdapter(Context context){
		this.context = context;
	}
	
	public String getCondition(int position){
		return conditions.get(position);
	}
	
	/**
	 * Passing null keeps the current conditions and only triggers the redraw.
	 */
	public void setConditions(List<String> conditions){
		if(null != conditions){
			this.conditions.clear();
			this.conditions.addAll(conditions);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return conditions.size();
	}

	@Override
	public Object getItem(int position) {
		return getCondition(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConditionViewHolder holder;
		if(null == convertView){
			holder = new ConditionViewHolder(this);
			// A new inflater is obtained from the context for each new row. Recycled rows skip
			// this step and reuse their holder.
			convertView = LayoutInflater.from(context).inflate(R.layout.admin_coach_evaluation_popwindow_list_item, parent, false);
			holder.conditionNameView = (TextView) convertView.findViewById(R.id.admin_coach_evaluation_condition_name);
			convertView.setTag(holder);
		}else{
			holder = (ConditionViewHolder) convertView.getTag();
		}
		
		String condition = getCondition(position);
		holder.conditionNameView.setText(condition);
		return convertView;
	}

}
