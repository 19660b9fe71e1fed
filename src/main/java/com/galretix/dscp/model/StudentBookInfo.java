/*
 * Groups what a student currently has booked with a coach: a list of coach booking entries, the
 * coach and student IDs held as strings, and two Integer counters. The list reference is stored
 * and returned as given, so changes made through either the setter's argument or the getter's
 * result are seen by both.
 */
package com.galretix.dscp.model;

import java.util.List;

//学员当前在约信息 直接输出
public class StudentBookInfo
{
	private List<CoachBookInfo> m_coachBookList; // 教练预约信息
	private String m_coachId; // 教练ID
	private String m_studentId; // 学员ID
	/**
	 * Integer rather than int, so it is null until set. Unboxing it without a check throws.
	 */
	private Integer m_totalValidBook; // 往后第一个有效预约信息
	private Integer m_totalValidBookHistory; // 往前第一个有效预约信息

	public List<CoachBookInfo> getCoachBookList()
	{
		return m_coachBookList;
	}

	public String getCoachId()
	{
		return m_coachId;
	}

	public String getStudentId()
	{
		return m_studentId;
	}

	public Integer getTotalValidBook()
	{
		return m_totalValidBook;
	}

	public Integer getTotalValidBookHistory()
	{
		return m_totalValidBookHistory;
	}

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public void setCoachBookList( List<CoachBookInfo> coachBookList )
	{
		this.m_coachBookList = coachBookList;
	}

	public void setCoachId( String coachId )
	{
		this.m_coachId = coachId;
	}

	public void setStudentId( String studentId )
	{
		this.m_studentId = studentId;
	}

	public void setTotalValidBook( Integer totalValidBook )
	{
		this.m_totalValidBook = totalValidBook;
	}

	public void setTotalValidBookHistory( Integer totalValidBookHistory )
	{
		this.m_totalValidBookHistory = totalValidBookHistory;
	}
}
