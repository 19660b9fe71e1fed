package com.galretix.dscp.ui.coach;

import com.galretix.dscp.model.CoachAssistBookSummaryInfo;

import java.util.Comparator;

/**
 * Sorts summaries by booking date in ascending order.
 */
final class SummaryDateComparator implements Comparator<CoachAssistBookSummaryInfo> {
	SummaryDateComparator(CoachBookAssistActivityNew activity) {
		this.activity = activity;
	}
	
	final CoachBookAssistActivityNew activity;

	@Override
	public final int compare(CoachAssistBookSummaryInfo o1, CoachAssistBookSummaryInfo o2) {
		// Compare directly; the difference of two dates may not fit in an int.
		if (o1.getBookDate() < o2.getBookDate()) {
			return -1;
		}
		// Reached only when o1 is not less than o2, so anything not equal returns 1.
		return o1.getBookDate() == o2.getBookDate() ? 0 : 1;
	}
}
