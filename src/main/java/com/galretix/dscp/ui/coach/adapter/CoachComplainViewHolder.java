/*
 * Holds the child views of one complaint row, found once on inflation and reused when
 * CoachComplainAdapter rebinds a recycled row, along with the creating adapter.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class CoachComplainViewHolder {
	TextView timeText;
	TextView contentText;//投诉文本
	TextView answerTimeText;
	TextView answerContentText;
	TextView manageText;
	LinearLayout answerLayout;
	
	
	/**
	 * 投诉项
	 */
	TextView itemContentText;
	final CoachComplainAdapter adapter;

	CoachComplainViewHolder(CoachComplainAdapter adapter) {
		this.adapter = adapter;
	}
}
