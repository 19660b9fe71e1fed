/*
 * View holder for one booking-hours row, with no behaviour of its own. Its view references are
 * package-visible so other classes here can fill and read them, and it also keeps the owning
 * BookHoursAdapter.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class OrderItemHolder {
	TextView timeView;
	TextView appliedStudentsView;
	TextView noBookView;
	TextView appliedCountView;
	TextView remainingCountView;
	View fullAreaView;
	View cannotBookView;
	
	View addAreaView;
	LinearLayout addAreaLayout;
	final BookHoursAdapter owner;
	
	OrderItemHolder(BookHoursAdapter owner)
	{
		this.owner = owner;
	}
}
