/*
 * Extends Coach with details shown for one coach: age, star rating, car type, sex, and counts of
 * evaluations, complaints, booked and bookable places. It also holds a flag for showing the day
 * calendar view and a list of BookSummaryInfo entries. Every field has an explicit default, so a
 * fresh instance reads as zero counts, null text, a false flag and an empty list.
 */
package com.galretix.dscp.model;

import java.util.ArrayList;
import java.util.List;

// 教练更多信息
public class CoachMoreInfo extends Coach {

	private int age = 0;
	private float starnum = 0;
	private String carType = null;
	private String sexType = null;
	private int countEvaluate = 0; // 评价数量
	private int countComplain = 0; // 投诉数量
	private int countBooked = 0; // 已约数量
	private int countCanBook = 0; // 可约数量
	/**
	 * With the getter isShowDayGridView and the setter setShowDayGridView, JavaBeans introspection
	 * sees this field as the property showDayGridView.
	 */
	private boolean isShowDayGridView = false; // 是否显示日历view

	/**
	 * Starts as an empty ArrayList so callers can add to getNewBookInfoArrayList without a null
	 * check; passing null to the setter brings the null case back.
	 */
	private List<BookSummaryInfo> newBookInfoArrayList = new ArrayList<BookSummaryInfo>();

	public CoachMoreInfo() {
	}

	public int getAge() {
		return age;
	}

	public String getCarType() {
		return carType;
	}

	public int getCountBooked() {
		return countBooked;
	}

	public int getCountCanBook() {
		return countCanBook;
	}

	public int getCountComplain() {
		return countComplain;
	}

	public int getCountEvaluate() {
		return countEvaluate;
	}

	public List<BookSummaryInfo> getNewBookInfoArrayList() {
		return newBookInfoArrayList;
	}

	public String getSexType() {
		return sexType;
	}

	public float getStarnum() {
		return starnum;
	}

	public boolean isShowDayGridView() {
		return isShowDayGridView;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setCountBooked(int countBooked) {
		this.countBooked = countBooked;
	}

	public void setCountCanBook(int countCanBook) {
		this.countCanBook = countCanBook;
	}

	public void setCountComplain(int countComplain) {
		this.countComplain = countComplain;
	}

	public void setCountEvaluate(int countEvaluate) {
		this.countEvaluate = countEvaluate;
	}

	/**
	 * Replaces the list with the caller's own list object rather than copying its elements.
	 */
	public void setNewBookInfoArrayList(
			List<BookSummaryInfo> newBookInfoArrayList) {
		this.newBookInfoArrayList = newBookInfoArrayList;
	}

	public void setSexType(String sexType) {
		this.sexType = sexType;
	}

	public void setShowDayGridView(boolean isShowDayGridView) {
		this.isShowDayGridView = isShowDayGridView;
	}

	public void setStarnum(float starnum) {
		this.starnum = starnum;
	}
}
