/*
 * Forwards a click on a booking-hours row to showAddStudentDialog on the activity held by its
 * BookHoursAdapter, passing the captured row position.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.view.View;

final class OrderClickListener implements View.OnClickListener {
	final BookHoursAdapter owner;
	private final int position;
	
	OrderClickListener(BookHoursAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	public final void onClick(View view)
	{
		owner.activity.showAddStudentDialog(position);
	}
}
