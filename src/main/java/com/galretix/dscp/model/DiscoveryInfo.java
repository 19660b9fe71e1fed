/*
 * Describes one practice slot shown on the student side under discovery booking. It holds plan and
 * plan-time ids, coach and student ids and names, the vehicle plate, the practice address and
 * area, the slot's date, weekday and begin and end times, and status codes with display names.
 * Apart from getBookDateString, each member is a plain accessor over one m_ field.
 * getBookDateString reads the stored Date back through getBookDate and returns either a full
 * date-and-time string or a short month-day label.
 */
package com.galretix.dscp.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 学员端-发现-约车
 */
public class DiscoveryInfo {

    /**
     * The plan id and the plan-time id below are separate keys, each with its own accessors, and
     * neither is derived from the other.
     */
    private Long   m_planId;
    private String m_orgAreaName;
    private String m_sexType;
    private String m_sexTypeName;
    private String m_vechileNo;// 车牌号
    private String m_imUserId;
    private String m_bookAtimeName;// 预约时段名称
    /**
     * The begin and end times are strings independent of the time part of m_bookDate, so they can
     * differ from what getBookDateString prints.
     */
    private String m_timeQuantumBeg;// 预约时段开始时间
    private String m_timeQuantumEnd;// 预约时段结束时间
    /**
     * A full Date, whose hours and minutes appear only in the needTimeString branch of
     * getBookDateString.
     */
    private Date   m_bookDate;// 预约日期
    private String m_status;// 状态
    private String m_statusName;
    private String m_practiceAddress;
    /**
     * Stored as text and not computed from m_bookDate, so the two can disagree if they are set
     * separately.
     */
    private String m_dayOfWeek;
    private Long   m_planTimeId;
    private Long   m_coachId;// 教练id
    private String m_coachName;// 教练名字
    private Long   m_studentId;// 学生id
    private String m_studentName;// 学生名字
    /**
     * A boxed Long here, whereas CoachOrderInfo keeps its source id as an int.
     */
    private Long   m_sourceId;

    /**
     * @return bookAtimeName
     */
    public String getBookAtimeName() {
        return m_bookAtimeName;
    }

    /**
     * @return bookDate
     */
    public Date getBookDate() {
        return m_bookDate;
    }

    /**
     * Picks one of two patterns. A true flag gives yyyy-MM-dd HH:mm, and false gives the month-day
     * pattern MM月dd日. Both zero-pad single-digit months and days, so month 3 day 5 becomes 03月05日.
     */
    public String getBookDateString(boolean needTimeString) {
        Date date = getBookDate();
        // A missing date yields an empty string instead of an exception, so the result can be
        // displayed directly.
        if (date == null) {
            return "";
        } else {
            if (needTimeString) {
                // A new SimpleDateFormat is built on each call, because that class is not
                // thread-safe and this avoids sharing one instance. It formats in the JVM default
                // time zone, so the same Date can print a different hour on a machine in another
                // zone.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
            } else {
                return new SimpleDateFormat("MM月dd日").format(date);
            }
        }
    }

    public Long getCoachId() {
        return m_coachId;
    }

    public String getCoachName() {
        return m_coachName;
    }

    public String getDayOfWeek() {
        return m_dayOfWeek;
    }

    public String getImUserId() {
        return m_imUserId;
    }

    /**
     * @return orgAreaName
     */
    public String getOrgAreaName() {
        return m_orgAreaName;
    }

    /**
     * @return planId
     */
    public Long getPlanId() {
        return m_planId;
    }

    public Long getPlanTimeId() {
        return m_planTimeId;
    }

    /**
     * @return practiceAddress
     */
    public String getPracticeAddress() {
        return m_practiceAddress;
    }

    /**
     * @return sexType
     */
    public String getSexType() {
        return m_sexType;
    }

    /**
     * @return sexTypeName
     */
    public String getSexTypeName() {
        return m_sexTypeName;
    }

    public Long getSourceId() {
        return m_sourceId;
    }

    /**
     * @return status
     */
    public String getStatus() {
        return m_status;
    }

    /**
     * @return statusName
     */
    public String getStatusName() {
        return m_statusName;
    }

    public Long getStudentId() {
        return m_studentId;
    }

    public String getStudentName() {
        return m_studentName;
    }

    public String getTimeQuantumBeg() {
        return m_timeQuantumBeg;
    }

    public String getTimeQuantumEnd() {
        return m_timeQuantumEnd;
    }

    /**
     * @return vechileNo
     */
    public String getVechileNo() {
        return m_vechileNo;
    }

    /**
     * @param bookAtimeName
     *            the bookAtimeName to set
     */
    public void setBookAtimeName(String bookAtimeName) {
        this.m_bookAtimeName = bookAtimeName;
    }

    /**
     * @param bookDate
     *            the bookDate to set
     */
    public void setBookDate(Date bookDate) {
        // The Date reference is stored without a copy, so later changes to that Date object change
        // what getBookDateString returns.
        this.m_bookDate = bookDate;
    }

    public void setCoachId(Long coachId) {
        this.m_coachId = coachId;
    }

    public void setCoachName(String coachName) {
        this.m_coachName = coachName;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.m_dayOfWeek = dayOfWeek;
    }

    public void setImUserId(String imUserId) {
        this.m_imUserId = imUserId;
    }

    /**
     * @param orgAreaName
     *            the orgAreaName to set
     */
    public void setOrgAreaName(String orgAreaName) {
        this.m_orgAreaName = orgAreaName;
    }

    /**
     * @param planId
     *            the planId to set
     */
    public void setPlanId(Long planId) {
        this.m_planId = planId;
    }

    /**
     * @param planTimeId
     *            the planTimeId to set
     */
    public void setPlanTimeId(Long planTimeId) {
        this.m_planTimeId = planTimeId;
    }

    /**
     * @param practiceAddress
     *            the practiceAddress to set
     */
    public void setPracticeAddress(String practiceAddress) {
        this.m_practiceAddress = practiceAddress;
    }

    /**
     * @param sexType
     *            the sexType to set
     */
    public void setSexType(String sexType) {
        this.m_sexType = sexType;
    }

    /**
     * @param sexTypeName
     *            the sexTypeName to set
     */
    public void setSexTypeName(String sexTypeName) {
        this.m_sexTypeName = sexTypeName;
    }

    public void setSourceId(Long sourceId) {
        this.m_sourceId = sourceId;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(String status) {
        this.m_status = status;
    }

    /**
     * @param statusName
     *            the statusName to set
     */
    public void setStatusName(String statusName) {
        this.m_statusName = statusName;
    }

    public void setStudentId(Long studentId) {
        this.m_studentId = studentId;
    }

    /**
     * @param studentName
     *            the studentName to set
     */
    public void setStudentName(String studentName) {
        this.m_studentName = studentName;
    }

    public void setTimeQuantumBeg(String timeQuantumBeg) {
        this.m_timeQuantumBeg = timeQuantumBeg;
    }

    public void setTimeQuantumEnd(String timeQuantumEnd) {
        this.m_timeQuantumEnd = timeQuantumEnd;
    }

    /**
     * @param vechileNo
     *            the vechileNo to set
     */
    public void setVechileNo(String vechileNo) {
        this.m_vechileNo = vechileNo;
    }

}
