/*
 * Caches the label, checkbox and icon views of one StudyContentAdapter cell, stored as the cell's
 * tag so that recycled cells skip the lookups.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class StudyContentViewHolder {
	public TextView contentText;
	public CheckBox checkBox;
	public ImageView checkedIcon;

	final StudyContentAdapter adapter;

	StudyContentViewHolder(StudyContentAdapter adapter) {
		this.adapter = adapter;
	}
}
