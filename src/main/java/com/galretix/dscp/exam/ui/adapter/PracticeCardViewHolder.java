/*
 * Holds the numbered cell's text view for a recycled card row.
 */
package com.galretix.dscp.exam.ui.adapter;

import android.widget.TextView;

class PracticeCardViewHolder {
	public TextView m_textViewTitle;
}
