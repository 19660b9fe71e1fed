/*
 * Caches one chapter row's views and the bound paper type code, kept in the row's tag.
 */
package com.galretix.dscp.exam.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChapterPracticeViewHolder {
	public String m_code;
	public ImageView m_imageViewPic;
	public TextView m_textViewTitle;
	public TextView m_textViewCount;
}
