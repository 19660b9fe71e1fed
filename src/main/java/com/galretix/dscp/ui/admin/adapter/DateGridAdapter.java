/*
 * Fills a grid of date cells from a list passed at construction, and each cell shows a top line
 * and a bottom line of text. The cell at selectedIndex, which starts at the first cell, is drawn
 * with a white background and blue text. Every other cell gets a blue background and white text.
 * No holder is used, so the views inside a cell are found again on each getView call.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretix.dscp.model.DateListInfo;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public final class DateGridAdapter extends BaseAdapter {
	private List<DateListInfo> dates = new ArrayList<DateListInfo>();
	private Context context = null;
	private int selectedIndex = 0;

	public DateGridAdapter(List<DateListInfo> list, Context context) {
		super();
		this.dates = list;
		this.context = context;
	}

	/**
	 * This only stores the index. The grid shows the new selection after its views are drawn
	 * again, for example after notifyDataSetChanged.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;

	}

	public DateListInfo getDate(int position) {
		return dates.get(position);
	}

	@Override
	public int getCount() {
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		return getDate(position);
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
			view = inflater.inflate(R.layout.child_grid_admin_count_people,
					null);
		}
		LinearLayout ly_grid_date = (LinearLayout) view
				.findViewById(R.id.ly_child_grid_admin_countpeople);
		DateListInfo dateInfo = this.dates.get(position);

		TextView tv_up = (TextView) view
				.findViewById(R.id.tv_child_grid_admin_countpeople_up);
		TextView tv_bottom = (TextView) view
				.findViewById(R.id.tv_child_grid_admin_countpeople_bottom);

		// Both branches set the background and both text colors, because a recycled cell may still
		// carry the selected look. For example, with selectedIndex 2 only the third cell is white.
		if (position == selectedIndex) {
			ly_grid_date.setBackgroundResource(R.drawable.img_bg_date_white);
			tv_up.setTextColor(context.getResources().getColor(
					R.color.blue_new_bookmanage_head_back));
			tv_bottom.setTextColor(context.getResources().getColor(
					R.color.blue_new_bookmanage_head_back));
		} else {
			ly_grid_date.setBackgroundResource(R.drawable.img_bg_date_blue);
			tv_up.setTextColor(context.getResources().getColor(R.color.white));
			tv_bottom.setTextColor(context.getResources().getColor(
					R.color.white));
		}

		tv_up.setText(dateInfo.getTopdate());
		tv_bottom.setText(dateInfo.getBottomdate());

		return view;
	}
}
