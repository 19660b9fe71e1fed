package com.galretix.dscp.model;

import java.io.Serializable;

/**
 * Adds booking totals to the list of BookInfo slots carried by ReturnDataInfo.
 */
public class BookInfoPool extends ReturnDataInfo<BookInfo> implements
		Serializable {
	private String m_historyBookRate;
	private Integer m_studentCount;
	private Integer m_totalValidBook;
	private Integer m_totalValidBookHistory;

	public BookInfoPool() {
		super();
	}

	/**
	 * @return the m_historyBookRate
	 */
	public String getHistoryBookRate() {
		return m_historyBookRate;
	}

	/**
	 * @return the m_studentCount
	 */
	public Integer getStudentCount() {
		// An unset count reads as 0, so a caller cannot tell a missing count from a true zero, but
		// can unbox it safely.
		return (m_studentCount == null) ? Integer.valueOf(0) : m_studentCount;
	}

	/**
	 * @return the m_totalValidBook
	 */
	public Integer getTotalValidBook() {
		// Same null-to-0 rule as getStudentCount; the setter still stores a null as given.
		return (m_totalValidBook == null) ? Integer.valueOf(0) : m_totalValidBook;
	}

	/**
	 * @return the m_totalValidBookHistory
	 */
	public Integer getTotalValidBookHistory() {
		return (m_totalValidBookHistory == null) ? Integer.valueOf(0) : m_totalValidBookHistory;
	}

	/**
	 * @param historyBookRate
	 *            the m_historyBookRate to set
	 */
	public void setHistoryBookRate(String historyBookRate) {
		// The history rate is a string and has no default, so it can still be null.
		m_historyBookRate = historyBookRate;
	}

	/**
	 * @param studentCount
	 *            the m_studentCount to set
	 */
	public void setStudentCount(Integer studentCount) {
		m_studentCount = studentCount;
	}

	/**
	 * @param totalValidBook
	 *            the m_totalValidBook to set
	 */
	public void setTotalValidBook(Integer totalValidBook) {
		m_totalValidBook = totalValidBook;
	}

	/**
	 * @param totalValidBookHistory
	 *            the m_totalValidBookHistory to set
	 */
	public void setTotalValidBookHistory(Integer totalValidBookHistory) {
		m_totalValidBookHistory = totalValidBookHistory;
	}
}
