/*
 * Turns parallel arrays of names and image resource ids into a grid of checkboxes whose last item
 * acts as a select-all toggle. checkedMap holds a flag for every position. setItemChecked keeps
 * select-all consistent with the other items and rebuilds selectedPositions, a comma-terminated
 * list of checked positions without the last one, such as "0,2,". getView binds each checkbox from
 * checkedMap and attaches a StudyContentCheckListener. That listener calls setItemChecked and
 * hands selectedPositions to the hosting activity.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.dscp.ui.coach.widget.TagsGridView;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StudyContentAdapter extends BaseAdapter {
	Context context;
	private List<StudyContentItem> items;
	private Map<Integer, Boolean> checkedMap;
	/**
	 * Shared field overwritten by each getView call, so it refers only to the most recently bound
	 * cell.
	 */
	StudyContentViewHolder holder;
	private TagsGridView gridView = null;
	/**
	 * Fixed at construction. The last index, itemCount - 1, is the select-all item.
	 */
	private int itemCount = 0;
	/**
	 * Read by StudyContentCheckListener right after each setItemChecked call.
	 */
	String selectedPositions = "";

	public StudyContentAdapter(String[] names, int[] imageResIds,
			Context context, TagsGridView gridView) {
		this.context = context;
		this.gridView = gridView;
		checkedMap = new HashMap<Integer, Boolean>();
		items = new ArrayList<StudyContentItem>();
		// The loop runs over imageResIds, so names must be at least as long or this throws
		// ArrayIndexOutOfBoundsException. Every position starts unchecked, which guarantees the
		// map lookups in getView never unbox null.
		for (int i = 0; i < imageResIds.length; i++) {
			items.add(new StudyContentItem(this, names[i], imageResIds[i]));
			checkedMap.put(i, false);
		}
		itemCount = items.size();
	}

	/**
	 * 清除选中状态
	 */
	public void clearSelection() {
		// Clears every flag, including select-all, empties the position string and redraws the
		// grid.
		for (int i = 0; i < itemCount; i++) {
			checkedMap.put(i, false);
		}
		selectedPositions = "";
		notifyDataSetChanged();
	}

	/**
	 * 设置选中状态
	 * 
	 * @param position
	 * @param value
	 */
	public void setItemChecked(int position, boolean value) {

		StringBuilder strIn = new StringBuilder();

		// The new value is stored first so that the scans below already include it.
		checkedMap.put(position, value);

		if (position == itemCount - 1)// 操作的是全部按钮
		{
			if (value) {
				// Checking select-all checks every other item.
				for (int i = 0; i < itemCount - 1; i++) {
					if (!checkedMap.get(i))// 没有选中的全部选中
					{
						checkedMap.put(i, true);
					}
				}
				// 刷新显示
				notifyDataSetChanged();
			} else// 全部按钮被非选中状态
			{
				// 判断前边的是否全部选中
				boolean isCancelAll = true;
				for (int i = 0; i <= itemCount - 2; i++) {
					if (!checkedMap.get(i)) {
						isCancelAll = false;
					}
				}
				// 如果前边全部选中，则把前边的选中去掉
				if (isCancelAll) {
					for (int i = 0; i < itemCount - 1; i++) {
						if (checkedMap.get(i)) {
							checkedMap.put(i, false);// 把选中的全部去掉
						}
					}
					selectedPositions = "";
					notifyDataSetChanged();
				}
			}
		} else// 选中的不是全部，则判断是否全部选中，如果全部选中，则全部按钮也得被选中
		{
			if (value) {// 选中状态
				boolean isSelectedAll = true;
				// 判断前边的是否全部选中
				for (int i = 0; i <= itemCount - 2; i++) {
					if (!checkedMap.get(i)) {
						isSelectedAll = false;
					}
				}
				// 如果前边全部选中，则最后一项也得选中
				if (isSelectedAll) {
					checkedMap.put(itemCount - 1, true);
					// 刷新显示
					notifyDataSetChanged();
				}

			} else// 取消选中状态
			{

				// 判断全部按钮是否选中,如果已经选中则需要把全部选中去掉
				if (checkedMap.get(itemCount - 1)) {
					checkedMap.put(itemCount - 1, false);
					notifyDataSetChanged();
				}

			}

		}

		// The string is rebuilt from scratch on every call and never includes the select-all
		// position. With 0 and 2 checked it becomes "0,2,", and with none checked it stays "".
		selectedPositions = "";
		for (int i = 0; i <= itemCount - 2; i++) {
			if (checkedMap.get(i)) {
				strIn.append(i).append(",");
				selectedPositions = strIn.toString();
				// 存储选中的全部位置
			}
		}
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String str = getCount() + "--size";
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_study_content, null);
			holder = new StudyContentViewHolder(this);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.tv_checked_content_grid);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox_study_content_grid);// 设置选中背景图
			holder.checkedIcon = (ImageView) convertView
					.findViewById(R.id.img_checked_grid);

			convertView.setTag(holder);
		} else {
			holder = (StudyContentViewHolder) convertView.getTag();
		}
		
		// 文本项显示
		holder.contentText.setText(items.get(position).getName());
		
		// The item's image is used as the checkbox background, not as an ImageView source.
		holder.checkBox.setBackgroundResource(items.get(position)
				.getImageResId());

		String str2 = "mSelectMap.get(position)"
				+ checkedMap.get(position);
		if (checkedMap.get(position)) {
			// This runs before the new listener is attached. A state change here therefore reaches
			// the listener left by the cell's previous binding, which may hold a different
			// position.
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false); 
		}

		// 选中时的处理事件
		holder.checkBox
				.setOnCheckedChangeListener(new StudyContentCheckListener(this,
						position));

		return convertView;
	}

}
