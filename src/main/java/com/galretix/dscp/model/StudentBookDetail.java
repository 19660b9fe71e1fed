/*
 * Holds one student booking as a display record. It carries the student and coach, the school
 * area, the vehicle, a status code and its label, the time slot, the booking date with
 * preformatted text, and the evaluation and complaint fields. It can be built three ways: by the
 * full constructor, by the shorter constructor that fills only the list columns, or by the no-arg
 * constructor followed by setters. Nothing in the class links related fields, so a status code and
 * its label, or the date and its text, match only if the caller sets both. Only getPracticeAddress
 * and getStudyTime derive a value instead of returning a field.
 */
package com.galretix.dscp.model;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>Title: 学员订单信息</p>
 * <p>Description: 学员订单信息</p>
 */
public class StudentBookDetail implements Serializable
{
	/**
	 * These four start as empty strings, so an instance made with the no-arg constructor returns
	 * "" rather than null. Both other constructors overwrite them with whatever is passed, null
	 * included.
	 */
	private String complainItem = "";// 投诉项，以逗号分隔
	private String complainComment = "";// 投诉内容
	/**
	 * A primitive float starting at 0, so an unrated booking and a zero rating read the same.
	 */
	private float evaluateStar = 0;// 综合评价
	private String evaluateComment = "";// 评价内容

	/**
	 * Two separate Long IDs. Nothing here derives one from the other, and either may be null.
	 */
	private Long m_id; // 业务订单标识
	private Long m_sourceId; // 内部主键标识
	private Integer m_bookFlag; // 非空，备用状态码
	private Long m_studentId; // 学员 id
	private String m_studentName; // 学员姓名
	private Long m_coachId; // 教练 id
	private String m_coachName; // 教练姓名
	private String m_orgAreaCode; // 非空，驾校地区代码
	private String m_orgAreaName; // 非空，驾校地区名称
	private String m_vechileNo; // 非空，车辆车牌号码
	private String m_status; // 非空，130 已预约，140 已成功，150 已评价，160 已取消，170 已失败
	/**
	 * Free text set on its own. setStatus does not update it, so code and label can disagree.
	 */
	private String m_statusName;
	private String m_timeQuantumBeg; // 非空，时段起点，格式 HH:mm:ss
	private String m_timeQuantumEnd; // 非空，时段终点，格式 HH:mm:ss
	private String m_practiceAddress; // 练习地点
	private Long m_planId; // 训练计划标识
	private Long m_planTimeId; // 训练时段计划标识
	/**
	 * Only the date part is meaningful, per the note. Callers comparing bookings by day should
	 * rely on that and not on the time of day.
	 */
	private Date m_bookDate; // 非空，预约日期，存储时间取 00:00:00.0
	/**
	 * Stored text, not computed from m_bookDate. setBookDate leaves this and m_dayOfWeek
	 * unchanged.
	 */
	private String m_dateToString;
	private String m_dayOfWeek;
	private String m_bookAtimeName; // 列表显示用时间，如：第一段等
	/**
	 * Both flags are int with default 0. An instance that never had them set reads as not
	 * evaluated and not open to complaint.
	 */
	private int evalStatus; // 是否已评价 0 否 1 是
	private int complainStatus;// 是否可投诉 0,不可以; 1,可以
	
	/**
	 * Kept apart from m_timeQuantumBeg/End. getStudyTime never reads these.
	 */
	private String suggestBeginTime;
	private String suggestEndTime;

	/**
	 * 学员已约数量
	 */
	private Integer bookedSeq;

	/**
	 * Leaves every field null or zero, except the three strings given "" above.
	 */
	public StudentBookDetail()
	{
		
	}
	
	/**
	 * The long run of same-typed parameters, such as consecutive Strings, means that swapping two
	 * arguments still compiles and silently stores values in the wrong fields. Keep call sites in
	 * this exact order.
	 */
	public StudentBookDetail( Long id, Long sourceId, Integer bookFlag, Long studentId, String studentName, Long coachId, String coachName, String orgAreaCode, String orgAreaName, String vechileNo, String status, String statusName, String timeQuantumBeg, String timeQuantumEnd, String practiceAddress, Long planId, Long planTimeId, Date bookDate, String dateToString,
			String dayOfWeek, String bookAtimeName, int evalStatus, int complainStatus, String complainItem, String complainComment, float evaluateStar, String evaluateComment, String suggestBeginTime, String suggestEndTime, Integer bookedSeq )
	{
		m_id = id;
		m_sourceId = sourceId;
		m_bookFlag = bookFlag;
		m_studentId = studentId;
		m_studentName = studentName;
		m_coachId = coachId;
		m_coachName = coachName;
		m_orgAreaCode = orgAreaCode;
		m_orgAreaName = orgAreaName;
		m_vechileNo = vechileNo;
		m_status = status;
		m_statusName = statusName;
		m_timeQuantumBeg = timeQuantumBeg;
		m_timeQuantumEnd = timeQuantumEnd;
		m_practiceAddress = practiceAddress;
		m_planId = planId;
		m_planTimeId = planTimeId;
		m_bookDate = bookDate;
		m_dateToString = dateToString;
		m_dayOfWeek = dayOfWeek;
		m_bookAtimeName = bookAtimeName;
		this.evalStatus = evalStatus;
		this.complainStatus = complainStatus;
		this.complainItem = complainItem;
		this.complainComment = complainComment;
		this.evaluateStar = evaluateStar;
		this.evaluateComment = evaluateComment;
		this.suggestBeginTime = suggestBeginTime;
		this.suggestEndTime = suggestEndTime;
		this.bookedSeq = bookedSeq;
	}

	/**
	 * 只填充列表显示所需的字段
	 */
	public StudentBookDetail( Long id, Long sourceId, Long studentId, Long coachId, String coachName, String orgAreaName, String vechileNo, String statusName, String dateToString, int evalStatus, int complainStatus, String complainItem, String complainComment, float evaluateStar, String evaluateComment )
	{
		// Fields not named here stay null, including status, bookDate, the slot bounds and the
		// plan IDs. On such an instance getStudyTime returns " - " and getPracticeAddress returns
		// "".
		m_id = id;
		m_sourceId = sourceId;
		m_studentId = studentId;
		m_coachId = coachId;
		m_coachName = coachName;
		m_orgAreaName = orgAreaName;
		m_vechileNo = vechileNo;
		m_statusName = statusName;
		m_dateToString = dateToString;
		
		this.evalStatus = evalStatus;
		this.complainStatus = complainStatus;
		this.complainItem = complainItem;
		this.complainComment = complainComment;
		this.evaluateStar = evaluateStar;
		this.evaluateComment = evaluateComment;
	}

	public String getBookAtimeName()
	{
		return m_bookAtimeName;
	}

	public Date getBookDate()
	{
		return m_bookDate;
	}

	public Integer getBookFlag()
	{
		return m_bookFlag;
	}

	/**
	 * May return null if never set, so check before unboxing to int.
	 */
	public Integer getBookedSeq()
	{
		return bookedSeq;
	}
	
	public Long getCoachId()
	{
		return m_coachId;
	}

	public String getCoachName()
	{
		return m_coachName;
	}

	public String getComplainComment()
	{
		return complainComment;
	}

	public String getComplainItem()
	{
		return complainItem;
	}

	public int getComplainStatus()
	{
		return complainStatus;
	}

	public String getDateToString()
	{
		return m_dateToString;
	}

	public String getDayOfWeek()
	{
		return m_dayOfWeek;
	}

	public int getEvalStatus()
	{
		return evalStatus;
	}

	public String getEvaluateComment()
	{
		return evaluateComment;
	}

	public float getEvaluateStar()
	{
		return evaluateStar;
	}

	public Long getId()
	{
		return m_id;
	}

	public String getOrgAreaCode()
	{
		return m_orgAreaCode;
	}

	public String getOrgAreaName()
	{
		return m_orgAreaName;
	}

	public Long getPlanId()
	{
		return m_planId;
	}

	public Long getPlanTimeId()
	{
		return m_planTimeId;
	}

	public String getPracticeAddress()
	{
		// Replaces null with "" so display code can concatenate without a check. An explicitly
		// empty address also comes back as "".
		return m_practiceAddress != null? m_practiceAddress : "";
	}

	public Long getSourceId()
	{
		return m_sourceId;
	}

	public String getStatus()
	{
		return m_status;
	}

	public String getStatusName()
	{
		return m_statusName;
	}

	public Long getStudentId()
	{
		return m_studentId;
	}

	public String getStudentName()
	{
		return m_studentName;
	}

	public String getStudyTime()
	{
		// Builds "begin - end", putting "" in place of a null bound. For example, "08:00:00" and
		// "10:00:00" give "08:00:00 - 10:00:00", only a begin of "08:00:00" gives "08:00:00 - ",
		// and both null give " - ". No format is checked.
		String temp = getTimeQuantumBeg() != null ? getTimeQuantumBeg() : "";
		temp += " - ";
		temp += getTimeQuantumEnd() != null ? getTimeQuantumEnd() : "";
		return temp;
	}
	
	public String getSuggestBeginTime()
	{
		return suggestBeginTime;
	}

	public String getSuggestEndTime()
	{
		return suggestEndTime;
	}

	public String getTimeQuantumBeg()
	{
		return m_timeQuantumBeg;
	}

	public String getTimeQuantumEnd()
	{
		return m_timeQuantumEnd;
	}

	public String getVechileNo()
	{
		return m_vechileNo;
	}

	public void setBookAtimeName(String m_bookAtimeName)
	{
		this.m_bookAtimeName = m_bookAtimeName;
	}

	/**
	 * Sets only the Date. The day-of-week and date text fields keep their old values.
	 */
	public void setBookDate(Date m_bookDate)
	{
		this.m_bookDate = m_bookDate;
	}

	public void setBookFlag(Integer m_bookFlag)
	{
		this.m_bookFlag = m_bookFlag;
	}

	public void setBookedSeq(Integer bookedSeq)
	{
		this.bookedSeq = bookedSeq;
	}

	public void setCoachId(Long m_coachId)
	{
		this.m_coachId = m_coachId;
	}

	public void setCoachName(String m_coachName)
	{
		this.m_coachName = m_coachName;
	}

	public void setComplainComment(String complainComment)
	{
		this.complainComment = complainComment;
	}

	public void setComplainItem(String complainItem)
	{
		this.complainItem = complainItem;
	}

	public void setComplainStatus(int complainStatus)
	{
		this.complainStatus = complainStatus;
	}

	public void setDateToString(String m_dateToString)
	{
		this.m_dateToString = m_dateToString;
	}

	public void setDayOfWeek(String m_dayOfWeek)
	{
		this.m_dayOfWeek = m_dayOfWeek;
	}

	public void setEvalStatus(int evalStatus)
	{
		this.evalStatus = evalStatus;
	}

	public void setEvaluateComment(String evaluateComment)
	{
		this.evaluateComment = evaluateComment;
	}

	public void setEvaluateStar(float evaluateStar)
	{
		this.evaluateStar = evaluateStar;
	}

	public void setId(Long m_id)
	{
		this.m_id = m_id;
	}

	public void setOrgAreaCode(String orgAreaCode)
	{
		this.m_orgAreaCode = orgAreaCode;
	}

	public void setOrgAreaName(String orgAreaName)
	{
		this.m_orgAreaName = orgAreaName;
	}

	public void setPlanId(Long m_planId)
	{
		this.m_planId = m_planId;
	}

	public void setPlanTimeId(Long m_planTimeId)
	{
		this.m_planTimeId = m_planTimeId;
	}

	public void setPracticeAddress(String m_practiceAddress)
	{
		this.m_practiceAddress = m_practiceAddress;
	}

	public void setSourceId(Long m_sourceId)
	{
		this.m_sourceId = m_sourceId;
	}

	/**
	 * Does not touch m_statusName.
	 */
	public void setStatus(String m_status)
	{
		this.m_status = m_status;
	}

	public void setStatusName(String m_statusName)
	{
		this.m_statusName = m_statusName;
	}

	public void setStudentId(Long m_studentId)
	{
		this.m_studentId = m_studentId;
	}

	public void setStudentName(String m_studentName)
	{
		this.m_studentName = m_studentName;
	}

	public void setSuggestBeginTime(String suggestBeginTime)
	{
		this.suggestBeginTime = suggestBeginTime;
	}

	public void setSuggestEndTime(String suggestEndTime)
	{
		this.suggestEndTime = suggestEndTime;
	}

	/**
	 * Stored as given. getStudyTime prints it unchanged, so the HH:mm:ss shape depends on the
	 * caller.
	 */
	public void setTimeQuantumBeg(String m_timeQuantumBeg)
	{
		this.m_timeQuantumBeg = m_timeQuantumBeg;
	}

	public void setTimeQuantumEnd(String m_timeQuantumEnd)
	{
		this.m_timeQuantumEnd = m_timeQuantumEnd;
	}

	public void setVechileNo(String m_vechileNo)
	{
		this.m_vechileNo = m_vechileNo;
	}

}
