/*
 * Feeds the coach home grid with six fixed entries whose labels come from labels and whose top
 * icons come from the array given to setIcons, matched by position. Each cell is sized to half the
 * grid's current height minus 3 pixels, so two rows fill the grid. Two counters set from outside
 * drive the badges: the appointment count always shows on position 2, and the message count shows
 * on position 5 only when it is non-zero. Position 5 is also shown or hidden according to a login
 * type stored in shared preferences.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dxy.xiaojialaile.R;

public final class CoachHomeGridAdapter extends BaseAdapter {

	private Context context = null;
	private GridView gridView = null;
	/**
	 * Must be set through setIcons with at least six drawable ids before the grid draws, since
	 * getView indexes it by position.
	 */
	private int[] icons = null;
	/**
	 * The grid's cell count is this array's length, six.
	 */
	private String[] labels = { "我的学员", "我的约单", "今日有约", "我的评价", "协助预约", "驾友" };

	// 新约
	private int appointmentCount = 0;
	// 未读消息数
	private int messageCount = 0;

	public CoachHomeGridAdapter(Context context, GridView gridView) {
		this.context = context;
		this.gridView = gridView;
	}
 

	/**
	 * get messageCount
	 * 
	 * @return the messageCount
	 */
	public final int getMessageCount() {
		return messageCount;
	}

	/**
	 * set appointmentCount
	 * 
	 * @param appointmentCount
	 */
	public final void setAppointmentCount(int appointmentCount) {
		this.appointmentCount = appointmentCount;
	}

	public final void setIcons(int[] icons) {
		this.icons = icons;
	}

	/**
	 * set messageCount
	 * 
	 * @param messageCount
	 */
	public final void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	@Override
	public final int getCount() {
		return labels.length;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CoachHomeGridViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.child_gridview_coachhome, null);
			viewHolder = new CoachHomeGridViewHolder(this);
			viewHolder.badgeText = (TextView) convertView.findViewById(R.id.tv_main_stu_myfrient_count);
			viewHolder.labelText = (TextView) convertView.findViewById(R.id.tv_child_grid_coachhome);
			convertView.setTag(viewHolder);
			// Height example: a grid 403 px tall gives cells of 403 / 2 - 3 = 198 px with integer
			// division; the same is applied to recycled cells so they follow the grid's current
			// height.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridView.getHeight() / 2 - 3));
		} else {
			viewHolder = (CoachHomeGridViewHolder) convertView.getTag();
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridView.getHeight() / 2 - 3));
		}

		viewHolder.labelText.setText(labels[position]);
		Drawable drawable = context.getResources().getDrawable(icons[position]);
		// setCompoundDrawables needs explicit bounds, so the drawable is given its minimum size
		// before being placed above the label.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		viewHolder.labelText.setCompoundDrawables(null, drawable, null, null);
		// 新约的消息
		if (position == 2) {
			viewHolder.badgeText.setVisibility(View.VISIBLE);
			viewHolder.badgeText.setBackgroundResource(R.drawable.shape_circle_orange_stroke_white);
			viewHolder.badgeText.setText("" + appointmentCount);
			// 添加驾友的消息提醒
		} else if (position == 5 && messageCount != 0) {
			viewHolder.badgeText.setVisibility(View.VISIBLE);
			viewHolder.badgeText.setBackgroundResource(R.drawable.shape_circle_red_stroke_white);
			viewHolder.badgeText.setText("" + messageCount);
		} else {
			// INVISIBLE keeps the badge's layout space, unlike GONE.
			viewHolder.badgeText.setVisibility(View.INVISIBLE);
		}

		// 根据登录类型控制驾友入口的显示和隐藏
		if (position == 5) {
			SharedPreferences preferences = context.getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
			// A stored type 0 shows the cell and 1 hides it; a missing key (-1) or any other value
			// leaves the visibility as it was, which for a recycled view comes from its previous
			// use.
			switch (preferences.getInt("loginAppType", -1)) {
			case 0:
				convertView.setVisibility(View.VISIBLE);
				break;
			case 1:
				convertView.setVisibility(View.GONE);
				break;
			}
		}

		return convertView;
	}
}
