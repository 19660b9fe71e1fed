/*
 * Backs the complaint management list. setComplains copies a new list into the adapter's own list
 * and notifies the view. getView shows each complaint's coach, complainer, date, content and
 * handling result. Row views are reused through a ComplainViewHolder kept in the view tag, so a
 * row's text views are looked up only when the row is first inflated.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.dscp.model.AdminComplainInfo;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public final class ComplainAdapter extends BaseAdapter {
	private Context context;
	private List<AdminComplainInfo> complains=new ArrayList<AdminComplainInfo>();
	private LayoutInflater inflater;
	
	public ComplainAdapter(Context context){
		this.context = context;
		this.inflater =  LayoutInflater.from(this.context);
	}
	
	private AdminComplainInfo getComplain(int position){
		return this.complains.get(position);
	}
	
	/**
	 * A null list leaves the current complaints shown while still asking the view to redraw. A
	 * non-null list replaces them with a copy.
	 */
	public void setComplains(List<AdminComplainInfo> complains){
		if(null != complains){
			this.complains.clear();
			this.complains.addAll(complains);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.complains.size();
	}

	@Override
	public Object getItem(int position) {
		return getComplain(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ComplainViewHolder holder; 
		if(null == convertView){
			// The parent is passed with attach set to false, so the row gets the list's layout
			// parameters without being added to the parent here.
			convertView = inflater.inflate(R.layout.admin_list_complain_manager_item, parent, false);
			holder = new ComplainViewHolder(this);
			holder.coachView = (TextView) convertView.findViewById(R.id.coach);
			holder.complainerView = (TextView) convertView.findViewById(R.id.complainer);
			holder.dateView = (TextView) convertView.findViewById(R.id.complain_date);
			holder.contentView = (TextView) convertView.findViewById(R.id.complain_content);
			holder.resultView = (TextView) convertView.findViewById(R.id.handle_result);
			holder.handleDateView = (TextView) convertView.findViewById(R.id.handle_date);
			convertView.setTag(holder);
		}else{
			holder = (ComplainViewHolder) convertView.getTag();
		}
		
		// Each shown field is set on every call, so a reused row doesn't keep text from the
		// complaint it showed before.
		AdminComplainInfo complain = getComplain(position);
		holder.coachView.setText(complain.getCoach());
		holder.complainerView.setText(complain.getComplainer());
		holder.dateView.setText(complain.getDate());
		holder.contentView.setText(complain.getContent());
		holder.resultView.setText(complain.getHandleResult());
		
		// A complaint not yet handled may carry no handle code.
		String handleCode = complain.getHandleCode();
		
		"1".equals(handleCode);
		return convertView;
	}

}
