/*
 * Adapter for the student picker. setItems turns a flat student list into rows grouped under
 * first-letter headers, and getView draws header and student rows with recycled holders. A student
 * row's look comes from StudentItem.state through updateRowState. A click goes to
 * StudentItemClickListener, which changes that state and the shared selectedCount; setItems never
 * resets the count.
 */
package com.galretix.dscp.ui.coach;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.dscp.model.CoachAssistBookStudentInfo.SexType;
import com.galretix.dscp.util.PinyinFormatter;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 代表学员选择列表的数据适配器。
 */
final class StudentListAdapter extends BaseAdapter {
	// Represent the number of the selected students.
	int selectedCount = 0;
	// The list of displayed students.
	private List<StudentItem> items;
	/**
	 * The field is set by casting the constructor's Activity, so the adapter must be created under
	 * CoachBookAssistActivityNew.
	 */
	private CoachBookAssistActivityNew activity;
	// The enclosing fragment.
	final SelectStudentDialogFragment fragment;

	// Different type for different row view.
	private final int TYPE_HEADER = 0;
	/**
	 * These values are stored in viewType and returned by getItemViewType, and getView tests them
	 * as the literals 0 and 1. Android requires each type to be below getViewTypeCount's 2.
	 */
	private final int TYPE_ITEM = 1;
	private final int TYPE_OTHER = 2;

	public StudentListAdapter(SelectStudentDialogFragment fragment, Activity activity) {
		super();
		this.fragment = fragment;
		items = new ArrayList<StudentItem>();
		this.activity = (CoachBookAssistActivityNew) activity;
	}

	private StudentItem getItemAt(int position) {
		return items.get(position);
	}

	/**
	 * 根据StudentItem.state的值更新显示内容。
	 */
	static void updateRowState(StudentItemViewHolder holder, StudentItem item) {
		// 学生不可选
		if (item.state == 0) {
			holder.nameView.setEnabled(false); // 姓名字体置灰
			holder.nameView.setChecked(false);
			holder.selectIndicator.setSelected(false); // 选择按钮置灰
			holder.selectedView.setVisibility(View.INVISIBLE);
		}
		// 学生可选，未选
		else if (item.state == 1) {
			holder.nameView.setEnabled(true);
			holder.nameView.setChecked(false);
			holder.selectIndicator.setSelected(false);
			holder.selectedView.setVisibility(View.INVISIBLE);
		}
		// 学生可选，已选
		else if (item.state == 2) {
			holder.nameView.setEnabled(true);
			holder.nameView.setChecked(true);
			holder.selectIndicator.setSelected(true);
			// In all three states the selected image stays hidden; a state outside 0 to 2 matches
			// no branch and leaves the recycled row's views as they were.
			holder.selectedView.setVisibility(View.INVISIBLE);
		}
	}

	public final void setItems(List<StudentItem> studentItems) {
		// A null list is ignored and the current rows are kept; an empty list clears every row.
		if (studentItems == null) {
			return;
		}

		items.clear();
		items.addAll(studentItems);

		List<StudentItem> newItems = new ArrayList<StudentItem>();
		boolean headerAdded = false;
		for (int i = 0; i < items.size(); i++) {
			// pre is the previous index, or 0 for the first item, which then compares with itself;
			// the i == 0 test below still forces a header for it.
			int pre = 0;
			if ((i - 1) >= 0) {
				pre = i - 1;
			} else {
				pre = i;
			}

			StudentItem item = items.get(i);
			StudentItem preItem = items.get(pre);

			// Grouping assumes the input is already ordered by these letters, since a header is
			// added only where the letter differs from the row before.
			char firstLetter = PinyinFormatter.firstLetter(item.studentInfo.getName());
			char preFirstLetter = PinyinFormatter.firstLetter(preItem.studentInfo.getName());

			boolean isFirstInCharArray = firstLetter != preFirstLetter || i == 0;
			if (isFirstInCharArray) {
				StudentItem itemHeader = new StudentItem();
				itemHeader.viewType = TYPE_HEADER;
				// Any letter below 'a' (97), such as an uppercase letter or a digit, goes under a
				// single "#" header. That header is added the first time such a letter starts a
				// group, and later such groups get no header of their own.
				if (firstLetter < 97) {
					if (!headerAdded) {
						itemHeader.header = "#";
						newItems.add(itemHeader);
						headerAdded = true;
					}
				}
				// Each group starting at 'a' or above gets its own uppercase header, e.g. names
				// starting "b","b","c" become B, student, student, C, student.
				if (firstLetter >= 97) {
					itemHeader.header = String.valueOf(firstLetter).toUpperCase(Locale.ENGLISH);
					newItems.add(itemHeader);
				}
			}

			// This marks each student row and also changes the caller's StudentItem objects, since
			// only references were copied.
			item.viewType = TYPE_ITEM;

			newItems.add(item);
		}

		items = newItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).viewType;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Header and student rows inflate different layouts; the view type makes sure a recycled
		// convertView matches the holder class of its branch.
		if (getItemViewType(position) == 0) {

			HeaderViewHolder holder;
			if (convertView == null) {
				holder = new HeaderViewHolder(this);
				convertView = activity.getLayoutInflater().inflate(R.layout.coach_book_assist_select_student_header_item, parent, false);
				holder.headerText = (TextView) convertView.findViewById(R.id.tv_coach_book_assist_select_header);
				convertView.setTag(holder);
			} else {
				holder = (HeaderViewHolder) convertView.getTag();
			}
			
			StudentItem item = getItemAt(position);
			holder.headerText.setText(item.header);
		} else if (getItemViewType(position) == 1) {
			StudentItemViewHolder holder;
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(R.layout.coach_book_assist_select_student_list_item, parent, false);
				holder = new StudentItemViewHolder(this);

				holder.selectIndicator = (ImageView) convertView.findViewById(R.id.coach_select_indicator);
				holder.nameView = (CheckedTextView) convertView.findViewById(R.id.coach_chk_student_name);
				holder.sexView = (ImageView) convertView.findViewById(R.id.coach_imgview_sex);
				holder.selectedView = (ImageView) convertView.findViewById(R.id.coach_imgview_selected);

				convertView.setTag(holder);
			} else {
				holder = (StudentItemViewHolder) convertView.getTag();
			}

			StudentItem item = getItemAt(position);
			holder.nameView.setText(item.studentInfo.getName());
			updateRowState(holder, item);

			// Set the sex icon.
			if (item.studentInfo.getSexType().equals(SexType.female)) {
				holder.sexView.setImageResource(R.drawable.img_coach_mystu_wenman1);
			} else {
				holder.sexView.setImageResource(R.drawable.img_coach_mystu_man1);
			}

			// Unselectable rows lose any listener a recycled view carried, so a tap on them does
			// nothing.
			if (item.state == 0) {
				convertView.setClickable(false);
				convertView.setOnClickListener(null);
			} else {
				convertView.setOnClickListener(new StudentItemClickListener(this, holder, item));
			}
		}
		return convertView;
	}
}
