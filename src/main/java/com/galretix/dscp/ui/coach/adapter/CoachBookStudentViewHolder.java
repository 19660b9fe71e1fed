/*
 * Caches the child views of one student row so CoachBookStudentAdapter can rebind a recycled row
 * without looking them up again, and keeps a reference to the adapter that created it.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.dscp.widget.RoundImageView;

final class CoachBookStudentViewHolder {
	public RoundImageView photoImage;
	/**   
	 * @Fields nameText : 学员姓名
	 */ 
	public TextView nameText;
	/**   
	 * @Fields registerDateText : 学员报名时间
	 */ 
	public TextView registerDateText;
	/**   
	 * @Fields bookCountText : 学员订单数目
	 */ 
	public TextView bookCountText;
	public ImageView sexImage;
	/**
	 * 未读消息数
	 */
	public TextView unreadCountText;
	final CoachBookStudentAdapter adapter;

	CoachBookStudentViewHolder(CoachBookStudentAdapter adapter) {
		this.adapter = adapter;
	}

}
