/*
 * Cell decorator used when the controller is not in booking mode. It hides cells for earlier days
 * and relabels today's cell, without reading any booking summaries.
 */
package com.galretix.dscp.ui.student;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.galretix.dscp.util.DateFormatUtils;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;

import java.util.Date;

final class PastDateDecorator implements CalendarCellDecorator {
	final BookCalendarController controller;
	PastDateDecorator(BookCalendarController controller) {
		this.controller = controller;
	}


	@Override
	public final void decorate(CalendarCellView calendarCellView, Date date) {
		// Cells before the current moment are hidden, except today's cell, which gets the
		// today label below.
		if (date.getTime() < System.currentTimeMillis() && !DateFormatUtils.formatDate(date)
				.equals(DateFormatUtils.formatDate(new Date()))) {
			calendarCellView.setVisibility(View.GONE);
		} else {
			// Reached for today and later dates. Today's cell time is earlier than now but it is
			// kept because its formatted date matches today's; it gets the 14 dip label, while
			// later dates keep their day number.
			if (DateFormatUtils.formatDate(date)
					.equals(DateFormatUtils.formatDate(new Date()))) {
				SpannableString ss = new SpannableString("今天\n");
				ss.setSpan(new AbsoluteSizeSpan(14, true), 0, ss.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				calendarCellView.getDayOfMonthTextView().setText(ss);
			}
		}
	}
}
