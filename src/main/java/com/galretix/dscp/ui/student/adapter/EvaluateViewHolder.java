/*
 * Holds the time, rating bar and comment views of one evaluation row filled by
 * StudentEvaluateAdapter.
 */
package com.galretix.dscp.ui.student.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

final class EvaluateViewHolder {
    TextView timeText;
    RatingBar ratingBar;
    TextView contentText;
	final StudentEvaluateAdapter adapter;

	EvaluateViewHolder(StudentEvaluateAdapter adapter) {
		this.adapter = adapter;
	}
}
