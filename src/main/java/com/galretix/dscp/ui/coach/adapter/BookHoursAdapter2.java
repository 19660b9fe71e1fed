/*
 * Turns a list of CoachAssistBookHoursInfo booking slots into list rows that show a day-part
 * label, a time range, the booked students' names and how many bookings remain. getView inflates
 * list_coach_today_book only when no recycled view is given. It keeps the four TextViews in a
 * BookHoursViewHolder stored as the row's tag and then fills them from the slot at that position.
 * The adapter keeps the caller's list itself, so getCount and getItem always read its current
 * contents.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.dscp.model.CoachAssistBookHoursInfo;
import com.dxy.xiaojialaile.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教练今日课程适配器
 *
 */
public final class BookHoursAdapter2 extends BaseAdapter {
	private Context context;
	private List<CoachAssistBookHoursInfo> books = null;
	private boolean expanded = false;
	private Map<Integer, Boolean> checkedMap;

	
	public BookHoursAdapter2(Context context,
			List<CoachAssistBookHoursInfo> books) {
		this.context = context;
		this.books = books;
		this.checkedMap = new HashMap<Integer, Boolean>();
	}

	@Override
	public int getCount() {
		return this.books.size();
	}

	@Override
	public Object getItem(int position) {
		return this.books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CoachAssistBookHoursInfo bookHoursInfo = this.books.get(position);
		BookHoursViewHolder viewHolder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_coach_today_book, null);
			viewHolder = new BookHoursViewHolder(this);
			viewHolder.apmText = (TextView) convertView
					.findViewById(R.id.tv_coach_today_book_apm);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.tv_coach_today_book_time);
			viewHolder.remainderText = (TextView) convertView
					.findViewById(R.id.tv_coach_today_book_remainder);
			viewHolder.studentsText = (TextView) convertView
					.findViewById(R.id.tv_coach_today_book_students_name);
		} else {
			viewHolder = (BookHoursViewHolder) convertView.getTag();
		}
	
		// The day-part number is the piece after the first '-' in the slot name, so "x-3" gives 3
		// and shows 下午. A value outside 1 to 4 leaves the previous text on a recycled row. A name
		// without '-' throws ArrayIndexOutOfBoundsException, and a piece that is not a number
		// throws NumberFormatException.
		switch (Integer.valueOf(bookHoursInfo.getBookAtimeName().split("-")[1])) {
		case 1:

			viewHolder.apmText.setText("早上");
			break;
		case 2:

			viewHolder.apmText.setText("上午");
			break;
		case 3:

			viewHolder.apmText.setText("下午");
			break;
		case 4:

			viewHolder.apmText.setText("晚上");
			break;
		}

		viewHolder.timeText.setText(bookHoursInfo.getTimeQuantumBeg() + "-"
				+ bookHoursInfo.getTimeQuantumEnd());

		// A null or empty name shows 无人预约 in gray. The text colour is set in both branches so that
		// a recycled row does not keep the gray.
		if (bookHoursInfo.getStudentNames() == null
				|| bookHoursInfo.getStudentNames().equals("")) {
			viewHolder.studentsText.setTextColor(context.getResources()
					.getColor(R.color.coach_no_book_gray));
			viewHolder.studentsText.setText("无人预约");
		} else{
			viewHolder.studentsText.setText(bookHoursInfo.getStudentNames());
			viewHolder.studentsText.setTextColor(context.getResources()
					.getColor(R.color.black));
		}

		// Remaining equals total minus applied, so 5 total and 3 applied shows 剩余:2. The value is
		// not clamped and goes negative if applied exceeds total.
		int remainderBookHoursInt = bookHoursInfo.getTotalNumOfBooks()
				- bookHoursInfo.getAppliedNumOfBooks();
		String remainderBookHoursStr = remainderBookHoursInt + "";
		viewHolder.remainderText.setText("剩余:" + remainderBookHoursStr);

		convertView.setTag(viewHolder);
		return convertView;
	}

}
