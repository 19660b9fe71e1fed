/*
 * Caches the text views of one complaint row for StudentComplainAdapter, including the answer
 * block that the adapter shows or hides as a whole.
 */
package com.galretix.dscp.ui.student.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ComplainViewHolder {
    TextView timeText;
    TextView itemText;
    TextView contentText;
    TextView answerTimeText;
    TextView answerContentText;
    TextView manageText;
    LinearLayout answerLayout;
	final StudentComplainAdapter adapter;

	ComplainViewHolder(StudentComplainAdapter adapter) {
		this.adapter = adapter;
	}
}
