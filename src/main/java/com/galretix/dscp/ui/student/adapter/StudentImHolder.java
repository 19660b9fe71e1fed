/*
 * Holds the avatar, name, unread and comment views of one student IM row. The holder is stored as
 * the row's tag, so recycled rows are rebound without looking the views up again.
 */
package com.galretix.dscp.ui.student.adapter;

import android.widget.TextView;

import com.galretix.dscp.widget.RoundImageView;

/**
 * 学生IM列表中单个学生数据的Holder<br>
 * 用于IM界面的学生列表中，缓存学生项目中的各组件，简化数据填充逻辑。
 */
final class StudentImHolder {
	/** 学生的头像 */
	public RoundImageView avatarView;
	
	/** 每个学生项目中的姓名 */
	public TextView nameView;
	
	/** 未读的聊天信息数 */
	public TextView unreadView;
	
	/** 评论文字 */
	public TextView commentView;
	
	/** 当前的适配器 */
	final StudentImAdapter adapter;
	
	/** 
	 * 构造方法，创建一个新的StudentImHolder实例。
	 * @param adapter 当前的适配器
	 */
	StudentImHolder(StudentImAdapter adapter) {
		this.adapter = adapter;
	}
}
