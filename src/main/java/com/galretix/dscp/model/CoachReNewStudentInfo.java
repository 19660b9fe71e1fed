/*
 * A refresh record for the coach's student list. It extends ReturnDataInfo parameterised with
 * CoachStudentInfo and adds a student name, a start-time string, a sex code and a phone number.
 * The four-argument constructor sets all four, while the no-argument one leaves them null for the
 * setters to fill.
 */
package com.galretix.dscp.model;

import java.io.Serializable;

/**
 * 教练端-我的学员-刷新所用
 */
public class CoachReNewStudentInfo extends ReturnDataInfo<CoachStudentInfo> implements Serializable {

    /**
     * Fixed at 1L, so serialized instances stay readable only while this value is unchanged;
     * changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String m_studentName;// 学生名称

    private String starttime;
    
    private String m_sexType;      // 学员性别
    
    
    private String m_telephonenumber;

    public CoachReNewStudentInfo() {
        super();
    }

    /**
     * @param studentName
     * @param starttime
     * @param sexType
     * @param telephonenumber
     */
    public CoachReNewStudentInfo(String studentName, String starttime, String sexType, String telephonenumber) {
        super();
        this.m_studentName = studentName;
        this.starttime = starttime;
        this.m_sexType = sexType;
        this.m_telephonenumber = telephonenumber;
    }

    /**
     * Accessor names keep the "m" of the field prefix (getMsexType, getMstudentName,
     * getMtelephonenumber), so the bean property names are msexType and so on, unlike the
     * getSexType accessor in CoachStudentInfo.
     */
    public String getMsexType() {
        return m_sexType;
    }
    public String getMstudentName() {
        return m_studentName;
    }
    public String getMtelephonenumber() {
        return m_telephonenumber;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setMsexType(String msexType) {
        this.m_sexType = msexType;
    }

    public void setMstudentName(String mstudentName) {
        this.m_studentName = mstudentName;
    }

    public void setMtelephonenumber(String mtelephonenumber) {
        this.m_telephonenumber = mtelephonenumber;
    }

    /**
     * @param startDate
     *            the startDate to set
     */
    public void setStarttime(String startDate) {
        // The string is stored unparsed, and no date format is checked.
        this.starttime = startDate;
    }
  

}
