/*
 * Lists student counts per status from a list passed at construction, one row each with a status
 * text and a number. Rows alternate between white and a light list background by position. The
 * last row's texts are drawn in blue and all other rows in gray, which sets it apart from the rows
 * above. Views are reused, but the views inside a row are looked up again on every getView call.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretix.dscp.model.CountPeopleInfo;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public final class StudentCountAdapter extends BaseAdapter {
	private Context context;
	private List<CountPeopleInfo> counts=new ArrayList<CountPeopleInfo>();
	public StudentCountAdapter(){}
	public StudentCountAdapter(Context context,List<CountPeopleInfo> counts ) {
		super();
		this.context = context;
		this.counts = counts;
	}

	@Override
	public int getCount() {
		return counts.size();
	}

	@Override
	public Object getItem(int position) {
		return counts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (null == view) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.list_admin_count_people, null);
		}
		TextView statusText = (TextView) view.findViewById(R.id.tv_countpeople_stutas);
		TextView numberText = (TextView) view.findViewById(R.id.tv_countpeople_sumstu);
		LinearLayout ly_count = (LinearLayout) view.findViewById(R.id.ly_list_admin_countpeople);
		
		// Even positions get white and odd positions get the list background color.
		if (position % 2 ==0) {
			ly_count.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			ly_count.setBackgroundColor(context.getResources().getColor(R.color.bg_admin_icstatistics_list));
		}
		// With five entries, only position 4 takes the blue color. The else branch resets recycled
		// rows to gray.
		if (position == this.getCount()-1) {
			statusText.setTextColor(context.getResources().getColor(R.color.blue_new_bookmanage_head_back));
			numberText.setTextColor(context.getResources().getColor(R.color.blue_new_bookmanage_head_back));
		} else {
			statusText.setTextColor(context.getResources().getColor(R.color.gray_light_new_bookmanage_text_big));
			numberText.setTextColor(context.getResources().getColor(R.color.gray_light_new_bookmanage_text_big));
		}
		
		CountPeopleInfo cpi = new CountPeopleInfo();
		cpi = counts.get(position);
		statusText.setText(cpi.getStudentcondition());
		numberText.setText(cpi.getStudentnumber());
		
		return view;
	}
	

}
