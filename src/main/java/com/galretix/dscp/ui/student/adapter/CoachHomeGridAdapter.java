/*
 * Fills the student home screen grid, where each cell shows a label from a fixed array, its icon
 * drawn above the text and an optional count badge. The number of cells comes from the label
 * array, so setIcons must supply at least that many drawable ids before the grid draws. Each cell
 * is sized to half the grid's current height minus 3 pixels, so two rows fill the grid. The fifth
 * cell's text also depends on an isVisitor flag read from the passwordFile shared preferences.
 */
package com.galretix.dscp.ui.student.adapter;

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

/**
 * 首页宫格适配器<br>
 * 将在线学习、我要约车等选项显示在宫格中的适配器。
 */
public final class CoachHomeGridAdapter extends BaseAdapter {
	/** 宫格各格显示的图标的资源ID列表 */
	private int[] iconIds = null;
	/** 宫格各格显示的标签文字列表 */
	private String[] labels = { "在线学习", "我要约车", "我的约单", "学习进度", "驾友" };

	/** 绑定到“我的约单”格的数字 */
	private int orderCount = 0;
	/** 绑定到第6格的数字，不为0时显示 */
	private int unreadCount = 0;

	/** 上下文，持有适配器的Activity */
	private Context context = null;
	/** 绑定了此适配器的宫格GridView */
	private GridView gridView = null;

	/**
	 * 构造方法，创建一个新的CoachHomeGridAdapter实例。
	 * 
	 * @param context
	 *            适配器的持有者-Activity
	 * @param gridView
	 *            绑定了正在创建的适配器的GridView
	 */
	public CoachHomeGridAdapter(Context context, GridView gridView) {
		this.context = context;
		this.gridView = gridView;
	}

	/**
	 * 设置宫格各格显示的图标
	 * 
	 * @param icons
	 *            各格显示的图标
	 */
	public final void setIcons(int[] icons) {
		this.iconIds = icons;
	}

	/**
	 * 重写方法，返回格子的个数
	 */
	@Override
	public final int getCount() {
		return labels.length;
	}

	/**
	 * 重写方法，获取特定格子数据。宫格没有数据对象，返回null。
	 * 
	 * @param position 数据的位置
	 * 
	 * @return 一个null值
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	/**
	 * 重写方法，获取特定格子数据的id，即其位置。
	 * 
	 * @param position 数据的位置
	 * 
	 * @return 数据的id
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * 重写方法，获取特定位置格子的View
	 * 
	 * @param position 数据的位置
	 * @param convertView 格子的View
	 * @param parent convertView的父View
	 * 
	 * @return 特定位置格子的View
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CoachHomeGridHolder holder;

		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.child_gridview_coachhome, null);
			holder = new CoachHomeGridHolder(this);
			holder.badge = (TextView) convertView
					.findViewById(R.id.tv_main_stu_myfrient_count);
			holder.label = (TextView) convertView
					.findViewById(R.id.tv_child_grid_coachhome);
			convertView.setTag(holder);
			// The height comes from the grid's current size. With a grid 400 pixels high, each
			// cell is 400 / 2 - 3 = 197 pixels tall.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, gridView.getHeight()
							/ 2 - 3));
		} else {
			holder = (CoachHomeGridHolder) convertView.getTag();
			// The size is applied again to recycled views because the grid's height may have
			// changed since they were created.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, gridView.getHeight()
							/ 2 - 3));
		}

		// 设置标签文字和图标
		holder.label.setText(labels[position]);
		Drawable drawable = context.getResources().getDrawable(
				iconIds[position]);
		// setCompoundDrawables draws only drawables whose bounds are already set, so the bounds
		// are set here to the drawable's minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		holder.label.setCompoundDrawables(null, drawable, null, null);

		// Every branch sets the badge's visibility because a recycled view still carries the
		// previous cell's badge state.
		if (2 == position) { // “我的约单”格
			holder.badge.setVisibility(View.GONE);
			holder.badge.setBackgroundResource(R.drawable.shape_circle_orange_stroke_white);
			holder.badge.setText(orderCount + "");
		} else if (5 == position) { // 第6格
			// A zero count makes the badge INVISIBLE, so it keeps its space; it is not removed as
			// GONE.
			if (0 != unreadCount) {
				holder.badge.setVisibility(View.VISIBLE);
				holder.badge.setBackgroundResource(R.drawable.shape_circle_red_stroke_white);
				holder.badge.setText(unreadCount + "");
			} else {
				holder.badge.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.badge.setVisibility(View.INVISIBLE);
		}

		// 判断学员是否为游客，如果是游客，第5格显示“小驾客服”。
		if (position == 4) {
			// If the isVisitor key is missing, the label set earlier stays. If it is present, true
			// swaps in the customer-service text and false restores the array label.
			SharedPreferences sp = context.getSharedPreferences("passwordFile",
					Context.MODE_PRIVATE);
			if (sp.contains("isVisitor")) {
				boolean isVisitor = sp.getBoolean("isVisitor", true);
				if (isVisitor) {
					holder.label.setText("小驾客服");
				} else {
					holder.label.setText(labels[position]);
				}
			}
		}

		return convertView;
	}
}
