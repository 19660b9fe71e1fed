/*
 * Pairs a coach's id and name with a booking rate string and a java.util.Date booking day, in a
 * plain bean with no logic.
 */
package com.galretix.dscp.model;

import java.util.Date;

public class CoachBookRateInfo {
	private String m_coachId;
	private String m_coachName;
	private String m_rate;
	/**
	 * The Date is stored and returned as the same mutable object, so changing it after setBookDate
	 * also changes the value this bean holds.
	 */
	private Date m_bookDate;

	public CoachBookRateInfo() {
	}

	public Date getBookDate() {
		return m_bookDate;
	}

	public String getCoachId() {
		return m_coachId;
	}

	public String getCoachName() {
		return m_coachName;
	}

	public String getRate() {
		return m_rate;
	}

	public void setBookDate(Date bookDate) {
		m_bookDate = bookDate;
	}

	public void setCoachId(String coachId) {
		m_coachId = coachId;
	}

	public void setCoachName(String coachName) {
		m_coachName = coachName;
	}

	public void setRate(String rate) {
		m_rate = rate;
	}
}
