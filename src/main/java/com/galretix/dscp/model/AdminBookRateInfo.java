/*
 * Pairs a date with a booking rate, both kept as strings with plain getters and setters.
 */
package com.galretix.dscp.model;

/**
 * 约车率
 *
 */
public class AdminBookRateInfo {
	/**
	 * 日期
	 */
	private String m_bookDate;
	/**
	 * 约车率
	 */
	private String m_bookRate;
	public String getBookDate() {
		return m_bookDate;
	}
	public String getBookRate() {
		return m_bookRate;
	}
	public void setBookDate(String m_bookDate) {
		this.m_bookDate = m_bookDate;
	}
	public void setBookRate(String m_bookRate) {
		this.m_bookRate = m_bookRate;
	} 
}
