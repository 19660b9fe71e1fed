package com.galretix.dscp.ui.coach.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder for BookHoursAdapter rows; fields are filled when a row is inflated and reused on
 * recycling.
 */
final class OrderItemHolder {
	TextView orderIdView;
	TextView bookDateView;
	TextView bookTimeView;
	TextView studentNameView;
	TextView priceView;
	View cancelView;
	View confirmView;
	
	View indicatorView;
	LinearLayout dateTitleLayout;
	final BookHoursAdapter owner;
	
	OrderItemHolder(BookHoursAdapter owner)
	{
		this.owner = owner;
	}
}
