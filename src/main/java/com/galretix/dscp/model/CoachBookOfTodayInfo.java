/*
 * Holds one of today's bookings: the booked students as a single string, the booking time, and the
 * total and used source counts.
 */
package com.galretix.dscp.model;

public class CoachBookOfTodayInfo {
	private String m_bookStudents;
	private String m_bookTime;
	/**
	 * These boxed counts stay null until set, so code that unboxes them to int must check first or
	 * it gets a NullPointerException.
	 */
	private Integer m_totalSource;
	private Integer m_usedSource;

	public CoachBookOfTodayInfo() {
	}

	public String getBookStudents() {
		return m_bookStudents;
	}

	public String getBookTime() {
		return m_bookTime;
	}

	public Integer getTotalSource() {
		return m_totalSource;
	}

	public Integer getUsedSource() {
		return m_usedSource;
	}

	public void setBookStudents(String bookStudents) {
		m_bookStudents = bookStudents;
	}

	public void setBookTime(String bookTime) {
		m_bookTime = bookTime;
	}

	public void setTotalSource(Integer totalSource) {
		m_totalSource = totalSource;
	}

	public void setUsedSource(Integer usedSource) {
		m_usedSource = usedSource;
	}
}
