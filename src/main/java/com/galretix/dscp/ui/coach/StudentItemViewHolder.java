/*
 * Caches the views of one student row for reuse through the row's tag; StudentItemClickListener
 * reads nameView's checked flag as the row's selection.
 */
package com.galretix.dscp.ui.coach;

import android.widget.CheckedTextView;
import android.widget.ImageView;

final class StudentItemViewHolder {
	ImageView selectedView;
	ImageView selectIndicator;
	ImageView sexView;
	CheckedTextView nameView;
	
	// The enclosing adapter.
	final StudentListAdapter adapter;

	StudentItemViewHolder(StudentListAdapter adapter) {
		this.adapter = adapter;
	}
}
