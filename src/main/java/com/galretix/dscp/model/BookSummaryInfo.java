package com.galretix.dscp.model;

import java.util.Date;

/**
 * 用来返回学生或者教练一周时间每天的预约概况
 * 
 ** 
 */
public class BookSummaryInfo {
	/**
	 * 预约的日期
	 */
	private Date bookDate;

	/**
	 * Kept apart from bookDate; nothing here derives one from the other, so callers set both.
	 */
	private long bookDateTime;

	/**
	 * 预约日期对应的星期
	 */
	private String dayOfWeek;

	/**
	 * 改预约日期对应的总预约量
	 */
	private int totalNumOfBooks;

	/**
	 * 改预约日期对应的已预约量（教练的话，代表这天学员的总共有效预约数量）
	 */
	private int appliedNumOfBooks;

	/**
	 * Starts false, so a day reads as not bookable until setBooked(true) is called.
	 */
	private boolean isBooked = false; // 判断该预约时间，可否进行预约

	/**
	 * @return the appliedNumOfBooks
	 */
	public int getAppliedNumOfBooks() {
		return appliedNumOfBooks;
	}

	/**
	 * @return the bookDate
	 */
	public Date getBookDate() {
		return bookDate;
	}

	public long getBookDateTime() {
		return bookDateTime;
	}

	/**
	 * @return the dayOfWeek
	 */
	public String getDayOfWeek() {
		return dayOfWeek;
	}

	/**
	 * @return the totalNumOfBooks
	 */
	public int getTotalNumOfBooks() {
		return totalNumOfBooks;
	}

	public boolean isBooked() {
		return isBooked;
	}

	/**
	 * @param appliedNumOfBooks
	 *            the appliedNumOfBooks to set
	 */
	public void setAppliedNumOfBooks(int appliedNumOfBooks) {
		this.appliedNumOfBooks = appliedNumOfBooks;
	}

	/**
	 * @param bookDate
	 *            the bookDate to set
	 */
	public BookSummaryInfo setBookDate(Date bookDate) {
		this.bookDate = bookDate;
		return this;
	}

	public void setBookDateTime(long bookDateTime) {
		this.bookDateTime = bookDateTime;
	}

	public void setBooked(boolean isBooked) {
		this.isBooked = isBooked;
	}

	/**
	 * @param dayOfWeek
	 *            the dayOfWeek to set
	 */
	public BookSummaryInfo setDayOfWeek(String dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
		return this;
	}

	/**
	 * @param totalNumOfBooks
	 *            the totalNumOfBooks to set
	 */
	public void setTotalNumOfBooks(int totalNumOfBooks) {
		this.totalNumOfBooks = totalNumOfBooks;
	}

	@Override
	public String toString() {
		return "BookSummaryInfo [bookDate=" + bookDate + ", dayOfWeek="
				+ dayOfWeek + ", totalNumOfBooks=" + totalNumOfBooks
				+ ", appliedNumOfBooks=" + appliedNumOfBooks + "]";
	}

}
