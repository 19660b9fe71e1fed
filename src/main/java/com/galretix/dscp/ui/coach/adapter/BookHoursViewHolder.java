/*
 * Holds the four row TextViews that BookHoursAdapter2 looks up once per inflated row and reuses
 * when the row is recycled.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.widget.TextView;

final class BookHoursViewHolder {
	TextView apmText;
	TextView timeText;
	TextView remainderText;
	TextView studentsText;

	final BookHoursAdapter2 adapter;

	BookHoursViewHolder(BookHoursAdapter2 adapter) {
		this.adapter = adapter;
	}
}
