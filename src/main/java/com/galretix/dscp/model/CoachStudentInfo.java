/*
 * Describes one student in the coach's "my students" list: id, name, start date and start-time
 * text, booking count, sex code and name, IM account id, phone, photo path and a total count.
 * Three constructors fill different subsets of the fields, and the setters fill in the rest. It
 * satisfies ICoachStudentInfo through getStudentName and is Serializable with every field
 * included.
 */
package com.galretix.dscp.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 教练端-我的学员-(学员信息)（{@link CoachStudentInfo}）
 */
public class CoachStudentInfo implements ICoachStudentInfo, Serializable {

    /**
     * Boxed, so only the nine-argument constructor or setStudentId gives it a value; otherwise it
     * is null.
     */
    private Long    m_studentId;
    private String  m_studentName;// 学生名称
    /**
     * The Date and the starttime string below are separate fields. Nothing here derives one from
     * the other, so setting one leaves the other as it was.
     */
    private Date    m_startDate;  // 开始日期
    private String  starttime;
    private Integer m_bookCount;
    private String  m_sexType;    // 学员性别
    private String  m_sexTypeName;
    private String  m_imUserId;   // IM帐号ID
    private String  m_telephonenumber;// 学生的手机号码

    private String  photoPath;

    /**
     * Plain int, so it defaults to 0. No constructor sets it; only setTotalcount does.
     */
    private int totalcount;

    public CoachStudentInfo() {
        super();
    }

    /**
     * Fills every field except photoPath and totalcount, which stay null and 0.
     */
    public CoachStudentInfo(Long studentId, String studentName, Date startDate, String starttime,
            Integer bookCount, String sexType, String sexTypeName, String imUserId, String telephonenumber) {
        super();
        this.m_studentId = studentId;
        this.m_studentName = studentName;
        this.m_startDate = startDate;
        this.starttime = starttime;
        this.m_bookCount = bookCount;
        this.m_sexType = sexType;
        this.m_sexTypeName = sexTypeName;
        this.m_imUserId = imUserId;
        this.m_telephonenumber = telephonenumber;
    }

    /**
     * @param studentName
     * @param sexType
     */
    public CoachStudentInfo(String studentName, String sexType) {
        super();
        // Only the name and sex are set. Every other reference field stays null and totalcount
        // stays 0.
        this.m_studentName = studentName;
        this.m_sexType = sexType;
    }

    /**
     * @param studentName
     * @param starttime
     * @param sexType
     * @param telephonenumber
     */
    public CoachStudentInfo(String studentName, String starttime, String sexType, String telephonenumber) {
        super();
        // Takes the same parameters in the same order as the four-argument constructor of
        // CoachReNewStudentInfo. The id, start date, booking count, sex name, IM id and photo stay
        // null.
        this.m_studentName = studentName;
        this.starttime = starttime;
        this.m_sexType = sexType;
        this.m_telephonenumber = telephonenumber;
    }

    /**
     * @return bookCount
     */
    public Integer getBookCount() {
        return m_bookCount;
    }

    /**
     * @return imUserId
     */
    public String getImUserId() {
        return m_imUserId;
    }

    /**
     * The name keeps the "m" of the field prefix, so its bean property is mtelephonenumber, not
     * telephonenumber.
     */
    public String getMtelephonenumber() {
        return m_telephonenumber;
    }

    public String getPhotoPath() {
        return photoPath;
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

    /**
     * @return startDate
     */
    public Date getStartDate() {
        return m_startDate;
    }

    /**
     * getStartTime and setStartTime read and write the starttime string, not m_startDate;
     * getStartDate returns the Date.
     */
    public String getStartTime() {
        return starttime;
    }

    /**
     * @return studentId
     */
    public Long getStudentId() {
        return m_studentId;
    }

    /**
     * @return studentName
     */
    @Override
    public String getStudentName() {
        // This is the only method ICoachStudentInfo requires, so code holding that interface type
        // can read just the name.
        return m_studentName;
    }

    public int getTotalcount() {
        return totalcount;
    }

    /**
     * @param bookCount
     *            the bookCount to set
     */
    public void setBookCount(Integer bookCount) {
        this.m_bookCount = bookCount;
    }

    /**
     * @param imUserId
     *            the imUserId to set
     */
    public void setImUserId(String imUserId) {
        this.m_imUserId = imUserId;
    }

    public void setMtelephonenumber(String telephonenumber) {
        this.m_telephonenumber = telephonenumber;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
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

    /**
     * @param startDate
     *            the startDate to set
     */
    public void setStartDate(Date startDate) {
        this.m_startDate = startDate;
    }

    public void setStartTime(String starttime) {
        this.starttime = starttime;
    }

    /**
     * @param studentId
     *            the studentId to set
     */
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

    public void setTotalcount(int total) {
        this.totalcount = total;
    }
}
