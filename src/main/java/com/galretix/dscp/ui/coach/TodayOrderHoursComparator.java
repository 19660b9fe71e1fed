/*
 * Sorts a day's hour entries by slot start using String.compareTo, so the order follows clock time
 * only when the start strings share one fixed-width format.
 */
package com.galretix.dscp.ui.coach;

import com.galretix.dscp.model.CoachAssistBookHoursInfo;

import java.util.Comparator;

final class TodayOrderHoursComparator implements Comparator<CoachAssistBookHoursInfo> {
	TodayOrderHoursComparator(CoachTodayOrderActivity activity) {
		this.activity = activity;
	}
	
	final CoachTodayOrderActivity activity;

	@Override
	public final int compare(CoachAssistBookHoursInfo o1, CoachAssistBookHoursInfo o2) {
		return o1.getTimeQuantumBeg().compareTo(o2.getTimeQuantumBeg());
	}
}
