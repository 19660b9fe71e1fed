/*
 * List adapter that renders the confirmed orders held by its CompleteOrderDialogFragment, one row
 * per order. It reads fragment.orders on every call instead of copying it, so the rows follow
 * whatever list the fragment holds at that moment. Rows are recycled through an ItemHolder stored
 * in the view's tag.
 */
package com.galretix.dscp.ui.coach;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.dscp.model.CoachAssistBookCompleteOrderInfo;
import com.dxy.xiaojialaile.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

final class CompleteOrderAdapter extends BaseAdapter {
	private CompleteOrderAdapter(CompleteOrderDialogFragment fragment) {
		this.fragment = fragment;
	}

	CompleteOrderAdapter(CompleteOrderDialogFragment fragment, byte unused) {
		this(fragment);
	}
	
	final CompleteOrderDialogFragment fragment;
	
	private CoachAssistBookCompleteOrderInfo getOrder(int position) {
		return fragment.orders.get(position);
	}

	@Override
	public final int getCount() {
		// This must not run after the fragment's onDetach, which sets orders to null.
		return fragment.orders.size();
	}

	@Override
	public final Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			holder = new ItemHolder(this);
			// Inflation goes through the fragment's activity, so the fragment must be attached
			// while rows are built.
			convertView = fragment.activity.getLayoutInflater().inflate(R.layout.list_coach_book_assist_complete, parent, false);
			holder.orderNumberView = (TextView) convertView.findViewById(R.id.tv_coach_new_assist_order_number);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_coach_new_assist_complete_date);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_coach_new_assist_complete_time);
			holder.packageNameView = (TextView) convertView.findViewById(R.id.tv_coach_new_assist_complete_class);
			holder.studentNameView = (TextView) convertView.findViewById(R.id.tv_coach_new_assist_complete_name);
			holder.sexView = (ImageView) convertView.findViewById(R.id.tv_coach_new_assist_complete_sex);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		CoachAssistBookCompleteOrderInfo orderInfo = getOrder(position);
		holder.orderNumberView.setText(orderInfo.getBookedNo());
		// Formatting uses the device's default time zone, so an epoch value of 0 shows as
		// "1970/01/01" in UTC but as "1969/12/31" in a zone behind UTC.
		DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		String formattedTime = format.format(new Date(orderInfo.getBookDate()));
		holder.dateView.setText(formattedTime);
		// The slot is shown as start and end joined by a hyphen, e.g. "08:00" and "09:00" become
		// "08:00-09:00".
		holder.timeView.setText(orderInfo.getTimeQuantumBeg() + "-" + orderInfo.getTimeQuantumEnd());
		holder.packageNameView.setText(orderInfo.getPackageName());
		holder.studentNameView.setText(orderInfo.getStudentName());
		// Only an exact match of this sex-type code picks the wenman1 drawable; any other value,
		// including null, gets the man1 drawable.
		if ("000001-0003".equals(orderInfo.getSexType())) {
			holder.sexView.setImageResource(R.drawable.img_coach_mystu_wenman1);
		} else {
			holder.sexView.setImageResource(R.drawable.img_coach_mystu_man1);
		}

		return convertView;
	}
}
