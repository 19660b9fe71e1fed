/*
 * Sort options for the coach evaluation screen, each pairing a numeric code with a display label.
 * fromCode maps a code back to its option.
 */
package com.galretix.dscp.ui.admin;

enum CoachSortType {

	COMPOSITE(0, "综合排序"), BOOK_RATE(1, "预约率"), SCORE(2, "评分"), PASS_RATE(3,
			"通过率"), COMPLAINED_COUNT(4, "投诉");

	private int code;
	private String label;

	private CoachSortType(int mCode, String mLabel) {
		code = mCode;
		label = mLabel;
	}

	public static CoachSortType fromCode(int code) {
		// Codes 0 to 4 match the declaration order. Any other code, such as -1 or 5, returns null,
		// so callers must handle a missing type.
		CoachSortType sortType = null;
		switch (code) {
		case 0:
			sortType = COMPOSITE;
			break;
		case 1:
			sortType = BOOK_RATE;
			break;
		case 2:
			sortType = SCORE;
			break;
		case 3:
			sortType = PASS_RATE;
			break;
		case 4:
			sortType = COMPLAINED_COUNT;
			break;

		default:
			break;
		}

		return sortType;
	}

	public final int getCode() {
		return code;
	}

	public final String getLabel() {
		return label;
	}

}
