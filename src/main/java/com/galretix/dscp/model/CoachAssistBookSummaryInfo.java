/*
 * Summarizes one booking day: its date as a long, a day-of-week string, and the totals of bookable
 * and already booked places. It is a plain serializable bean, and toString prints all four fields
 * for logging.
 */
package com.galretix.dscp.model;

import java.io.Serializable;

public class CoachAssistBookSummaryInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long bookDate;
	private String dayOfWeek;
	/**
	 * Both counts are ints that default to zero, so a day whose counts were never set reads as
	 * zero places offered and zero taken.
	 */
	private int totalNumOfBooks;
	private int appliedNumOfBooks;
	
	
	public int getAppliedNumOfBooks() {
		return appliedNumOfBooks;
	}
	public long getBookDate() {
		return bookDate;
	}
	public String getDayOfWeek() {
		return dayOfWeek;
	}
	public int getTotalNumOfBooks() {
		return totalNumOfBooks;
	}
	public void setAppliedNumOfBooks(int appliedNumOfBooks) {
		this.appliedNumOfBooks = appliedNumOfBooks;
	}
	public void setBookDate(long bookDate) {
		this.bookDate = bookDate;
	}
	public void setDayOfWeek(String dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}
	public void setTotalNumOfBooks(int totalNumOfBooks) {
		this.totalNumOfBooks = totalNumOfBooks;
	}
	@Override
	public String toString() {
		return "CoachAssistBookSummaryInfo [bookDate=" + bookDate
				+ ", dayOfWeek=" + dayOfWeek + ", totalNumOfBooks="
				+ totalNumOfBooks + ", appliedNumOfBooks=" + appliedNumOfBooks
				+ "]";
	}

	
	
}
