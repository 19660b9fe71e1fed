package com.galretix.dscp.model;

/**
 * 
 * 用于封装 教练/学员 今日预约情况
 *
 */
public class BookOfTodayInfo {
	
	private String m_bookTime;
	private String m_bookStudents;
	/**
	 * Both are boxed, so each is null until set; any remaining-power figure (total minus used)
	 * must first check both for null.
	 */
	private Integer m_totalSource;//总动力数
	private Integer m_usedSource;//已用动力数
	
	public BookOfTodayInfo() {
	}

	/**
	 * @return the bookTime
	 */
	public String getBookTime() {
		return m_bookTime;
	}

	/**
	 * @return the bookStudents
	 */
	public String getBookStudents() {
		return m_bookStudents;
	}

	/**
	 * @param bookTime the bookTime to set
	 */
	public void setBookTime(String bookTime) {
		this.m_bookTime = bookTime;
	}

	/**
	 * @param bookStudents the bookStudents to set
	 */
	public void setBookStudents(String bookStudents) {
		this.m_bookStudents = bookStudents;
	}

	/**
	 * @return the m_totalSource
	 */
	public Integer getTotalSource() {
		return m_totalSource;
	}

	/**
	 * @return the m_usedSource
	 */
	public Integer getUsedSource() {
		return m_usedSource;
	}

	/**
	 * @param totalSource the m_totalSource to set
	 */
	public void setTotalSource(Integer totalSource) {
		this.m_totalSource = totalSource;
	}

	/**
	 * @param usedSource the m_usedSource to set
	 */
	public void setUsedSource(Integer usedSource) {
		this.m_usedSource = usedSource;
	}
	
	
	
	

}
