/*
 * Orders StudentItem values by the pinyin string PinyinFormatter produces for each student's name,
 * compared with String.compareTo. It is a raw Comparator, so any element that is not a StudentItem
 * throws ClassCastException.
 */
package com.galretix.dscp.ui.coach;

import com.galretix.dscp.util.PinyinFormatter;

import java.util.Comparator;

/**
 * 学员列表排序，按照姓名的拼音进行排序。
 * 
 */
final class StudentNameComparator implements Comparator {
	final SelectStudentDialogFragment fragment;

	StudentNameComparator(SelectStudentDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		StudentItem o1 = (StudentItem) lhs;
		StudentItem o2 = (StudentItem) rhs;
		// Pinyin is recomputed for both names on every comparison the sort makes.
		String lhsPinyin = PinyinFormatter.toPinyin(o1.studentInfo.getName());
		String rhsPinyin = PinyinFormatter.toPinyin(o2.studentInfo.getName());
		return lhsPinyin.compareTo(rhsPinyin);
	}
}
