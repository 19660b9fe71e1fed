/*
 * Holds the time label and the item container of one slot-table row, which
 * BookSelectedCoachAdapter empties and refills on each bind.
 */
package com.galretix.dscp.ui.student.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class BookCoachViewHolder {
    public LinearLayout itemsLayout;
    public TextView timeText;
	final BookSelectedCoachAdapter adapter;

	BookCoachViewHolder(BookSelectedCoachAdapter adapter) {
		this.adapter = adapter;
	}
}
