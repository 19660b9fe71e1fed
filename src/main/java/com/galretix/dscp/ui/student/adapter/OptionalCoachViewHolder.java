/*
 * Holds the views one candidate-coach row binds in OptionalCoachAdapter, created on first
 * inflation and kept as the row's tag.
 */
package com.galretix.dscp.ui.student.adapter;

import android.widget.TextView;

import com.galretix.dscp.widget.RoundImageView;

final class OptionalCoachViewHolder {
    TextView nameText; // 教练名称
    TextView emptyHint; // 没有待选教练时提示
    TextView unreadCountText; // 未读消息数
    RoundImageView avatarImage; // 头像
	final OptionalCoachAdapter adapter;

	OptionalCoachViewHolder(OptionalCoachAdapter adapter) {
		this.adapter = adapter;
	}
}
