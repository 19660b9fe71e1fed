/*
 * Carries a booking rate and a booking time as strings, together with total and used source
 * counts, in a plain bean with a no-argument constructor and no logic.
 */
package com.galretix.dscp.model;

public class CoachBookInfo {
	private String m_bookRate;
	private String m_bookTime;
	/**
	 * These boxed Integer counts start as null, and unboxing an unset count into an int throws
	 * NullPointerException.
	 */
	private Integer m_totalSource;
	private Integer m_usedSource;

	public CoachBookInfo() {
	}

	public String getBookRate() {
		return m_bookRate;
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

	public void setBookRate(String bookRate) {
		m_bookRate = bookRate;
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
