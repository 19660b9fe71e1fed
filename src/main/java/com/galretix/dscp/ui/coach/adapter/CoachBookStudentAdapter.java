/*
 * Binds a list of students to list rows in reverse order, so position 0 shows the last element of
 * the supplied list. Each row shows the name, the registration date, a sex-specific placeholder
 * avatar and sex icon, and an unread-message badge. The badge is looked up by the student's IM
 * user id in a map supplied through setUnreadCounts. The first inflation caches the row's child
 * views in a CoachBookStudentViewHolder stored as the view's tag, and recycled rows reuse it. When
 * a photo path is present, it is passed with a local path from IMNewService to an ImageDisplayer
 * for the avatar.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.dscp.model.CoachStudentInfo;
import com.galretix.dscp.ui.common.ImageDisplayer;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.widget.RoundImageView;
import com.dxy.xiaojialaile.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class CoachBookStudentAdapter extends BaseAdapter {
	/**
	 * 学员集合
	 */
	private List<CoachStudentInfo> students;
	/**
	 * Created once in the constructor from the given context and reused for every row inflation.
	 */
	private LayoutInflater inflater ;
	/**
	 * 每一个学员的未读消息条数
	 */
	private HashMap<Long, Integer> unreadCounts;
	private Context context;

	public CoachBookStudentAdapter(Context context, List<CoachStudentInfo> students) {
		this.students = students;
		this.context=context;
	   inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置每一个学员的未读消息条数
	 * 
	 * @param unreadCounts
	 */
	public final void setUnreadCounts(HashMap<Long, Integer> unreadCounts) {
		// The map is kept by reference and read on every getView call, so it must be set to a
		// non-null map before the list first draws rows; keys are IM user ids as Long.
		this.unreadCounts = unreadCounts;
	}

	/**
	 * Maps a display position to a list index in reverse: with 5 students, position 0 returns
	 * index 4 and position 4 returns index 0, so position must lie in 0..size-1.
	 */
	public final CoachStudentInfo getStudent(int position) {
		// 学员按倒序显示
		return students.get(students.size() - 1 - position);
	}
  
	@Override
	public final int getCount() {
		return students.size();
	}

	@Override
	public final Object getItem(int position) {
		return getStudent(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are display positions, not student identities, so they shift when the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CoachBookStudentViewHolder viewHolder ;
 
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_coach_book_students, null);
			viewHolder = new CoachBookStudentViewHolder(this);
			viewHolder.photoImage = (RoundImageView) convertView.findViewById(R.id.imageView_coach_mystu_icon);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.list_student_tv_stuname);
			viewHolder.registerDateText = (TextView) convertView.findViewById(R.id.list_student_tv_register_date);
			viewHolder.bookCountText = (TextView) convertView.findViewById(R.id.list_student_tv_book_count);
			viewHolder.unreadCountText = (TextView) convertView.findViewById(R.id.tv_child_im_coach_myfrient_unreadcount);
			viewHolder.sexImage = (ImageView) convertView.findViewById(R.id.iv_coach_mystu_jiayou_sex);
			// Keeping the holder as the tag lets recycled rows skip the findViewById lookups
			// below.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CoachBookStudentViewHolder) convertView.getTag();
		}
   
		// 获取当前指定position的学员信息
		CoachStudentInfo student = getStudent(position);
		// The id is turned into a long so that, boxed as a Long, it matches the map's key type in
		// containsKey and get.
		long imUserId =Long.valueOf(student.getImUserId());

		if (unreadCounts.size() == 0) {
			viewHolder.unreadCountText.setVisibility(View.GONE);
			viewHolder.unreadCountText.setText("");
		} else {
			// The badge is hidden and cleared first because a recycled row may still show the
			// previous student's count; it reappears only when this id is a key, e.g. map {42→3}
			// shows "3" for id 42 and nothing for id 7.
			viewHolder.unreadCountText.setVisibility(View.GONE);
			viewHolder.unreadCountText.setText("");
			if (unreadCounts.containsKey(imUserId)) {
				viewHolder.unreadCountText.setVisibility(View.VISIBLE);
				viewHolder.unreadCountText.setText(String.valueOf(unreadCounts.get(imUserId)));
			}
		}

		viewHolder.nameText.setText(student.getStudentName());// 显示学员姓名
		// A null start date shows the unknown label; otherwise the date is formatted with the
		// yyyy/MM/dd pattern.
		if (student.getStartDate() == null) {// 显示学员报名时间
			viewHolder.registerDateText.setText("报名时间：未知");
		} else {
			Date startDate = student.getStartDate();
			viewHolder.registerDateText.setText("报名时间：" + (startDate == null ? "" : new SimpleDateFormat("yyyy/MM/dd").format(startDate)));
		}
		String imagePath = student.getPhotoPath();
		viewHolder.photoImage.setTag(imagePath);// 显示相应用户的头像和性别
		// The placeholder avatar and sex icon are reset on every bind so a recycled row never
		// keeps the previous student's images; any code other than the female one, null included,
		// gets the male pair.
		if ("000001-0003".equals(student.getSexType())) {// 女性
			viewHolder.photoImage.setImageResource(R.drawable.icon_personal_female);
			viewHolder.sexImage.setImageResource(R.drawable.img_coach_mystu_wenman1);
		} else {
			viewHolder.photoImage.setImageResource(R.drawable.icon_personal_male);
			viewHolder.sexImage.setImageResource(R.drawable.img_coach_mystu_man1);
		}
		// 显示图片
		if (imagePath != null && !"".equals(imagePath) && !"null".equals(imagePath)) {
			ImageDisplayer imageDisplayer = new ImageDisplayer(context);

			imageDisplayer.displayImage(imagePath, viewHolder.photoImage, IMNewService.getLocalImagePath(imagePath,context.getResources().getString(R.string.app_name)),true);
		}

		return convertView;
	}

}
