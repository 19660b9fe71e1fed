/*
 * Cell decorator used in booking mode. It labels today's cell, and for dates between the
 * controller's startTime and endTime it hands styling to decorateDate.
 */
package com.galretix.dscp.ui.student;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.galretix.dscp.util.DateFormatUtils;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;

import java.util.Date;

final class BookDateDecorator implements CalendarCellDecorator {
	
	final BookCalendarController controller;
	BookDateDecorator (BookCalendarController controller) {
		this.controller = controller;
	}

	@Override
	public final void decorate(CalendarCellView calendarCellView, Date date) {
		if (DateFormatUtils.formatDate(date).equals(DateFormatUtils.formatDate(new Date()))) {
			// The today label is set first; decorateDate overwrites it only when a summary matches
			// this date.
			SpannableString ss = new SpannableString("今天\n");
			ss.setSpan(new AbsoluteSizeSpan(14, true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			calendarCellView.getDayOfMonthTextView().setText(ss);
		}
		if (controller.startTime <= date.getTime() && date.getTime() <= controller.endTime) {
			controller.decorateDate(date, controller.bookSummaries, calendarCellView);
		}
	}

}
