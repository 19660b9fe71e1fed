/*
 * Groups the time text, comment text and rating bar of one evaluation row, filled by
 * EvaluateAdapter.getView.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

final class EvaluateViewHolder {
	TextView timeText; // 时间
	TextView contentText; // 评价内容
	RatingBar ratingBar; // 星级

	final EvaluateAdapter adapter;

	EvaluateViewHolder(EvaluateAdapter adapter) {
		this.adapter = adapter;
	}
}
