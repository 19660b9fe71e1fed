/*
 * Holds monthly pass counts and student totals for the four subjects, for one year and month. Each
 * subject has a pass count as the numerator and a total count as the denominator, so its rate is
 * pass divided by total. All fields are ints starting at 0, and the class is Serializable with a
 * fixed version ID.
 */
package com.galretix.dscp.model;

import java.io.Serializable;

public class AdminPassRateInfo  implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 年份
	 */
	private int year;

	/**
	 * 月份
	 */
	private int month;

	/**
	 * 科目一学员通过率 教练代表科目一的分子
	 */
	private int passCountCourse1;

	/**
	 * 科目一总人数 教练代表科目一的分母
	 */
	private int totalCountCourse1;

	/**
	 * 科目二学员通过率 教练代表科目二的分子
	 */
	private int passCountCourse2;

	/**
	 * 科目二总人数 教练代表科目二的分母
	 */
	private int totalCountCourse2;

	/**
	 * 科目三学员通过率 教练代表科目三的分子
	 */
	private int passCountCourse3;

	/**
	 * 科目三总人数 教练代表科目三的分母
	 */
	private int totalCountCourse3;

	/**
	 * 科目四学员通过率 教练代表科目四的分子
	 */
	private int passCountCourse4;

	/**
	 * 科目四总人数 教练代表科目四的分母
	 */
	private int totalCountCourse4;

	/**
	 * Month as a plain int with no range check, so any value set is kept.
	 */
	public int getMonth() {
		return month;
	}

	/**
	 * Numerator for subject one; with getTotalCountCourse1 as the denominator, 18 passed of 24
	 * gives 18 / 24.0 = 0.75, while int division 18 / 24 gives 0.
	 */
	public int getPassCountCourse1() {
		return passCountCourse1;
	}

	public int getPassCountCourse2() {
		return passCountCourse2;
	}

	public int getPassCountCourse3() {
		return passCountCourse3;
	}

	public int getPassCountCourse4() {
		return passCountCourse4;
	}

	/**
	 * Denominator for subject one; it is 0 until set, so check it before dividing.
	 */
	public int getTotalCountCourse1() {
		return totalCountCourse1;
	}

	public int getTotalCountCourse2() {
		return totalCountCourse2;
	}

	public int getTotalCountCourse3() {
		return totalCountCourse3;
	}

	public int getTotalCountCourse4() {
		return totalCountCourse4;
	}

	public int getYear() {
		return year;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setPassCountCourse1(int passCountCourse1) {
		this.passCountCourse1 = passCountCourse1;
	}

	public void setPassCountCourse2(int passCountCourse2) {
		this.passCountCourse2 = passCountCourse2;
	}

	public void setPassCountCourse3(int passCountCourse3) {
		this.passCountCourse3 = passCountCourse3;
	}

	public void setPassCountCourse4(int passCountCourse4) {
		this.passCountCourse4 = passCountCourse4;
	}

	public void setTotalCountCourse1(int totalCountCourse1) {
		this.totalCountCourse1 = totalCountCourse1;
	}

	public void setTotalCountCourse2(int totalCountCourse2) {
		this.totalCountCourse2 = totalCountCourse2;
	}

	public void setTotalCountCourse3(int totalCountCourse3) {
		this.totalCountCourse3 = totalCountCourse3;
	}

	public void setTotalCountCourse4(int totalCountCourse4) {
		this.totalCountCourse4 = totalCountCourse4;
	}

	public void setYear(int year) {
		this.year = year;
	}

	@Override
	public String toString() {
		// Prints year and month, then each subject's pass and total counts in subject order.
		return "AdminPassRateInfo [year=" + year + ", month=" + month
				+ ", passCountCourse1=" + passCountCourse1
				+ ", totalCountCourse1=" + totalCountCourse1
				+ ", passCountCourse2=" + passCountCourse2
				+ ", totalCountCourse2=" + totalCountCourse2
				+ ", passCountCourse3=" + passCountCourse3
				+ ", totalCountCourse3=" + totalCountCourse3
				+ ", passCountCourse4=" + passCountCourse4
				+ ", totalCountCourse4=" + totalCountCourse4 + "]";
	}
}
