/*
 * Shows the students of the IM contact list in reverse order, last entry first. Each row has the
 * student's name, a gender-based placeholder avatar, an optional downloaded photo and an unread
 * message count. Photo downloads go through ImageDisplayer with a PhotoDownloadCallback. The
 * bitmap comes back through PhotoHandler and is matched to a row by the photo path stored as the
 * avatar's tag. Photos load only after setImService supplies a service, and unread counts come
 * from a map keyed by IM user id.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galretix.dscp.model.CoachStudentInfo;
import com.galretix.dscp.ui.common.ImageDisplayer;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.widget.RoundImageView;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 学生IM列表适配器<br>
 * 适配学生与教练的IM聊天的学生列表的适配器。
 */
public final class StudentImAdapter extends BaseAdapter {

	/** 上下文，持有适配器的Activity */
	private Context context = null;
	
	/** IM界面的学生列表 */
	private List<CoachStudentInfo> students = new ArrayList<CoachStudentInfo>();
	
	/** 未读消息数，键为IM用户ID */
	private HashMap<Long, Integer> unreadCounts = new HashMap<Long, Integer>();
	
	/** IM服务对象 */
	private IMNewService imService = null;

	/** 图片加载器 */
	private ImageDisplayer imageLoader = null;
	
	/** 绑定了此适配器的ListView */
	ListView listView = null;
	
	/** 消息处理者 */
	Handler handler = new PhotoHandler(this);

	/**
	 * 构造方法，创建一个新的StudentImAdapter实例。
	 * 
	 * @param context 上下文，持有适配器的Activity
	 * @param students IM界面的学生列表
	 * @param listView 绑定了此适配器的ListView
	 */
	public StudentImAdapter(Context context, List<CoachStudentInfo> students,
			ListView listView) {
		this.context = context;
		this.students = students;
		this.listView = listView;
		imageLoader = new ImageDisplayer(context);
	}

	/**
	 * 根据项目位置获取该位置上的学生信息（列表倒序显示）
	 * 
	 * @param position
	 *            项目位置
	 * @return 该位置上的学生信息
	 */
	public final CoachStudentInfo getStudent(int position) {
		// Maps a position to the reversed index. With 5 students, position 0 reads index 4 and
		// position 4 reads index 0.
		return students.get(students.size() - 1 - position);
	}

	/**
	 * 设置IM服务对象
	 * 
	 * @param imService
	 *            IM服务对象
	 */
	public final void setImService(IMNewService imService) {
		this.imService = imService;
	}

	/**
	 * 设置未读消息数
	 * 
	 * @param unreadCounts
	 *            未读消息数
	 */
	public final void setUnreadCounts(HashMap<Long, Integer> unreadCounts) {
		this.unreadCounts = unreadCounts;
	}

	/**
	 * 重写方法，返回学生数
	 */
	@Override
	public final int getCount() {
		return students.size();
	}

	/**
	 * 重写方法，获取该位置上的学生信息
	 * 
	 * @return 该位置上的学生信息
	 */
	@Override
	public final Object getItem(int position) {
		return getStudent(position);
	}

	/**
	 * 重写方法，返回位置position
	 * 
	 * @return position
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * 重写方法，获取特定位置项目的View
	 * 
	 * @param position 项目位置
	 * @param convertView 项目的View
	 * @param parent convertView的父View
	 * 
	 * @return 特定位置项目的View
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.child_list_student_im_myfriend, null);
			StudentImHolder holder = new StudentImHolder(this);
			holder.avatarView = (RoundImageView) convertView
					.findViewById(R.id.img_child_im_stu_myfrient_userhead);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_child_im_stu_myfrient_username);
			holder.unreadView = (TextView) convertView
					.findViewById(R.id.tv_child_im_stu_myfrient_unreadcount);
			holder.commentView = (TextView) convertView
					.findViewById(R.id.tv_child_im_stu_myfrient_comment);
			convertView.setTag(holder);
		}

		// 设置获取学生信息、设置学员姓名
		StudentImHolder holder = (StudentImHolder) convertView.getTag();
		CoachStudentInfo studentInfo = getStudent(position);
		holder.nameView.setText(studentInfo.getStudentName());
		String photoPath = studentInfo.getPhotoPath();
		// The tag is set before any download starts, so the later bitmap can find this view. A
		// recycled row gets its new path, so a late bitmap for its old path no longer matches it.
		holder.avatarView.setTag(photoPath);
		// The placeholder is reset on every bind, so a recycled row never keeps the previous
		// student's photo. A sex type equal to this fixed code gets the female icon; any other
		// value, including null, gets the male one.
		if ("000001-0003".equals(studentInfo.getSexType())) {
			holder.avatarView.setImageResource(R.drawable.icon_personal_female);
		} else {
			holder.avatarView.setImageResource(R.drawable.icon_personal_male);
		}
		// 头像路径有效且IM服务可用时加载头像
		if (photoPath != null && !"".equals(photoPath)
				&& !"null".equals(photoPath) && null != imService) {
			// This is reached only with a non-empty path that is not the text null and a non-null
			// IM service.
			String localPath = IMNewService.getLocalImagePath(photoPath,
					context.getResources().getString(R.string.app_name));
			PhotoDownloadCallback fileCallBack = new PhotoDownloadCallback(this, localPath, photoPath);
			imageLoader.displayImage(photoPath, holder.avatarView, localPath,
					imService, fileCallBack, true);
		}

		// 设置学生的未读消息
		long imUserId = Long.valueOf(studentInfo.getImUserId());
		// Long.valueOf just above throws on a null or non-numeric IM user id. Both branches clear
		// the badge first, so a recycled row never shows the previous student's count.
		if (0 == unreadCounts.size()) {
			holder.unreadView.setVisibility(View.GONE);
			holder.unreadView.setText("");
		} else {
			holder.unreadView.setVisibility(View.GONE);
			holder.unreadView.setText("");
			// The badge reappears only when this user's id is a key in the map, and it then shows
			// that key's count.
			if (unreadCounts.containsKey(imUserId)) {
				holder.unreadView.setVisibility(View.VISIBLE);
				holder.unreadView.setText(String.valueOf(unreadCounts
						.get(imUserId)));
			} 
		}
		return convertView;
	}
}
