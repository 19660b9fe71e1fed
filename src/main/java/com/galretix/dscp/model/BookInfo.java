package com.galretix.dscp.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One bookable time slot on one date, with its booked students. It declares no serialVersionUID,
 * so changing fields changes the default serialized form.
 */
public class BookInfo implements Serializable {

	private List<BookedStudentInfo> m_alreadyBookedList;
	private Integer m_appointmentHasDoneTotal;
	private Long m_bookAtimeId;
	private String m_bookAtimeName;
	/**
	 * Keeps the date both as a Date and as a string; nothing here keeps them in step, so set both
	 * together.
	 */
	private Date m_bookDate;
	private String m_bookDateString;
	private Long m_bookPlanId;
	private String m_timeQuantumBeg;
	private String m_timeQuantumEnd;
	private Integer m_total;

	public BookInfo() {
		super();
	}

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes show up here; it is
	 * null until set.
	 */
	public List<BookedStudentInfo> getAlreadyBookedList() {
		return m_alreadyBookedList;
	}

	/**
	 * @return the m_appointmentHasDoneTotal
	 */
	public Integer getAppointmentHasDoneTotal() {
		return m_appointmentHasDoneTotal;
	}

	/**
	 * @return the m_bookAtimeId
	 */
	public Long getBookAtimeId() {
		return m_bookAtimeId;
	}

	/**
	 * @return the m_bookAtimeName
	 */
	public String getBookAtimeName() {
		return m_bookAtimeName;
	}

	/**
	 * @return the m_bookDate
	 */
	public Date getBookDate() {
		return m_bookDate;
	}

	/**
	 * @return the m_bookDateString
	 */
	public String getBookDateString() {
		return m_bookDateString;
	}

	/**
	 * @return the m_bookPlanId
	 */
	public Long getBookPlanId() {
		return m_bookPlanId;
	}

	/**
	 * @return the m_timeQuantumBeg
	 */
	public String getTimeQuantumBeg() {
		return m_timeQuantumBeg;
	}

	/**
	 * @return the m_timeQuantumEnd
	 */
	public String getTimeQuantumEnd() {
		return m_timeQuantumEnd;
	}

	/**
	 * @return the m_total
	 */
	public Integer getTotal() {
		// Returns null when unset; unlike BookInfoPool, no counter here defaults to 0.
		return m_total;
	}

	/**
	 * @param alreadyBookedList
	 *            the alreadyBookedList to set
	 */
	public void setAlreadyBookedList(List<BookedStudentInfo> alreadyBookedList) {
		m_alreadyBookedList = alreadyBookedList;
	}

	/**
	 * @param appointmentHasDoneTotal
	 *            the m_appointmentHasDoneTotal to set
	 */
	public void setAppointmentHasDoneTotal(Integer appointmentHasDoneTotal) {
		m_appointmentHasDoneTotal = appointmentHasDoneTotal;
	}

	/**
	 * @param bookAtimeId
	 *            the m_bookAtimeId to set
	 */
	public void setBookAtimeId(Long bookAtimeId) {
		m_bookAtimeId = bookAtimeId;
	}

	/**
	 * @param bookAtimeName
	 *            the m_bookAtimeName to set
	 */
	public void setBookAtimeName(String bookAtimeName) {
		m_bookAtimeName = bookAtimeName;
	}

	/**
	 * @param bookDate
	 *            the m_bookDate to set
	 */
	public void setBookDate(Date bookDate) {
		m_bookDate = bookDate;
	}

	/**
	 * @param bookDateString
	 *            the m_bookDateString to set
	 */
	public void setBookDateString(String bookDateString) {
		m_bookDateString = bookDateString;
	}

	/**
	 * @param bookPlanId
	 *            the m_bookPlanId to set
	 */
	public void setBookPlanId(Long bookPlanId) {
		m_bookPlanId = bookPlanId;
	}

	/**
	 * @param timeQuantumBeg
	 *            the m_timeQuantumBeg to set
	 */
	public void setTimeQuantumBeg(String timeQuantumBeg) {
		m_timeQuantumBeg = timeQuantumBeg;
	}

	/**
	 * @param timeQuantumEnd
	 *            the m_timeQuantumEnd to set
	 */
	public void setTimeQuantumEnd(String timeQuantumEnd) {
		m_timeQuantumEnd = timeQuantumEnd;
	}

	/**
	 * @param total
	 *            the m_total to set
	 */
	public void setTotal(Integer total) {
		m_total = total;
	}
}
