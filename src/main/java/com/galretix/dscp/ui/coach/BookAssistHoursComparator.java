/*
 * Orders booking-hour entries by the start of their time slot using String.compareTo, so the order
 * follows clock time only when the start strings share one fixed-width format, e.g. "08:00" before
 * "13:30".
 */
package com.galretix.dscp.ui.coach;

import com.galretix.dscp.model.CoachAssistBookHoursInfo;

import java.util.Comparator;

/**
 * 用于按照时间段对预约课表进行排序。
 */
final class BookAssistHoursComparator implements Comparator<CoachAssistBookHoursInfo> {
	BookAssistHoursComparator(CoachBookAssistActivityNew activity) {
		this.activity = activity;
	}
	
	final CoachBookAssistActivityNew activity;

	@Override
	public final int compare(CoachAssistBookHoursInfo o1, CoachAssistBookHoursInfo o2) {
		return o1.getTimeQuantumBeg().compareTo(o2.getTimeQuantumBeg());
	}
}
