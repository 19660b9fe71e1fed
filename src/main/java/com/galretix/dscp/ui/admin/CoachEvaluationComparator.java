package com.galretix.dscp.ui.admin;

import com.galretix.dscp.model.AdminCoachEvaluationInfo;

import java.util.Comparator;

/**
 * Orders coach evaluations for one CoachSortType, best first: higher booking rate, score or pass
 * rate first, fewer complaints first. The values are text such as "85%" or "4.5"; the number at
 * their start is compared, and text without one sorts last.
 */
final class CoachEvaluationComparator implements Comparator<AdminCoachEvaluationInfo> {
	private final CoachSortType sortType;

	CoachEvaluationComparator(CoachSortType sortType) {
		this.sortType = sortType;
	}

	@Override
	public final int compare(AdminCoachEvaluationInfo o1, AdminCoachEvaluationInfo o2) {
		switch (sortType) {
		case BOOK_RATE:
			return compareValues(o1.getBookRate(), o2.getBookRate(), true);
		case SCORE:
			return compareValues(o1.getScore(), o2.getScore(), true);
		case PASS_RATE:
			return compareValues(o1.getPassRate(), o2.getPassRate(), true);
		case COMPLAINED_COUNT:
			return compareValues(o1.getComplainedCount(), o2.getComplainedCount(), false);
		default:
			// COMPOSITE keeps the order of the data source (a stable sort leaves it unchanged).
			return 0;
		}
	}

	private static int compareValues(String s1, String s2, boolean descending) {
		Double d1 = leadingNumber(s1);
		Double d2 = leadingNumber(s2);
		if (d1 == null || d2 == null) {
			return d1 == null ? (d2 == null ? 0 : 1) : -1;
		}
		return descending ? d2.compareTo(d1) : d1.compareTo(d2);
	}

	/**
	 * The number at the start of the text, e.g. 85.5 for "85.5%", or null if there is none.
	 */
	private static Double leadingNumber(String text) {
		if (text == null) {
			return null;
		}
		String trimmed = text.trim();
		int end = 0;
		while (end < trimmed.length()
				&& (Character.isDigit(trimmed.charAt(end)) || trimmed.charAt(end) == '.')) {
			end++;
		}
		try {
			return Double.valueOf(trimmed.substring(0, end));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
