/*
 * Carries a coach's personal profile: identity keys, login name and password fields, sex, contact
 * details, organisation and driving-school names and ids, vehicle plate, working time and days,
 * student count, a declaration text and a booking-history summary. Each member is a plain getter
 * or setter over one m_-prefixed field. Bean-style property names therefore come from the accessor
 * names, so getVechileNo exposes vechileNo, rather than from the field names. The class implements
 * the method-less IPersonalInfo and Serializable, and no field is transient, so every one of them
 * is part of the default serialized form.
 */
package com.galretix.dscp.model;

import java.io.Serializable;

/**
 * 教练端-个人信息（{@link CoachPersonalInfo}）
 */
public class CoachPersonalInfo implements IPersonalInfo, Serializable {

    /**
     * Raw status code, with m_statusName holding its display text. The two are set separately, so
     * nothing here keeps them in step.
     */
    private String  m_status;
    private String  m_statusName;
    private String  m_vechileNo;
    private String  m_name;
    private String  m_photoPath;
    private String  m_orgId;
    private String  m_orgName;
    private String  m_special;
    /**
     * Boxed Long, so an unset id is null rather than 0, and unboxing it without a check throws
     * NullPointerException.
     */
    private Long    m_id;
    /**
     * Boxed like m_id, so the count is null until setStudentCount is called, not 0.
     */
    private Integer m_studentCount;
    private String  m_workTime;
    private String  m_workDay;
    /**
     * The user account key is an Integer while m_id is a Long, so comparing the two needs an
     * explicit conversion.
     */
    private Integer m_userId;
    private String  m_loginName;
    /**
     * The password and its confirmation are stored as given. No method here compares them, so
     * setting both does not guarantee they match.
     */
    private String  m_password;
    private String  m_passwordConfirm;
    /**
     * The sex code and its display name form a separate pair, like m_status and m_statusName, and
     * either can be changed without the other.
     */
    private String  m_sexType;
    private String  m_sexTypeName;
    private String  m_mobileNo;
    private String  m_summary;               // 宣言
    private String  m_email;
    private String  m_nickName;
    /**
     * The school name and id are distinct from m_orgName and m_orgId and have their own accessors,
     * so filling one pair leaves the other null.
     */
    private String  m_orgNameSchool;         // 驾校名称
    private String  m_orgIdSchool;           // 驾校ID
    // 历史预约情况
    private String  m_historyBookRate;

    public String getEmail() {
        return m_email;
    }

    public String getHistoryBookRate() {
        return m_historyBookRate;
    }

    /** @return id */
    public Long getId() {
        return m_id;
    }

    public String getLoginName() {
        return m_loginName;
    }

    public String getMobileNo() {
        return m_mobileNo;
    }

    public String getName() {
        return m_name;
    }

    public String getNickName() {
        return m_nickName;
    }

    public String getOrgId() {
        return m_orgId;
    }

    public String getOrgIdSchool() {
        return m_orgIdSchool;
    }

    public String getOrgName() {
        return m_orgName;
    }

    public String getOrgNameSchool() {
        return m_orgNameSchool;
    }

    public String getPassword() {
        return m_password;
    }

    public String getPasswordConfirm() {
        return m_passwordConfirm;
    }

    public String getPhotoPath() {
        return m_photoPath;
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

    public String getSpecial() {
        return m_special;
    }

    public String getStatus() {
        return m_status;
    }

    /**
     * @return statusName
     */
    public String getStatusName() {
        return m_statusName;
    }

    public Integer getStudentCount() {
        return m_studentCount;
    }

    public String getSummary() {
        return m_summary;
    }

    public Integer getUserId() {
        return m_userId;
    }

    public String getVechileNo() {
        return m_vechileNo;
    }

    public String getWorkDay() {
        return m_workDay;
    }

    /**
     * @return workTime
     */
    public String getWorkTime() {
        return m_workTime;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is what makes the value
     * reach the field. Without it, the parameter would be assigned to itself and m_email would
     * stay null. The same holds in setHistoryBookRate, setNickName, setOrgIdSchool,
     * setOrgNameSchool and setPasswordConfirm.
     */
    public void setEmail(String m_email) {
        this.m_email = m_email;
    }

    public void setHistoryBookRate(String m_historyBookRate) {
        this.m_historyBookRate = m_historyBookRate;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        this.m_id = id;
    }

    public void setLoginName(String loginName) {
        this.m_loginName = loginName;
    }

    public void setMobileNo(String mobileNo) {
        this.m_mobileNo = mobileNo;
    }

    public void setName(String name) {
        this.m_name = name;
    }

    public void setNickName(String m_nickName) {
        this.m_nickName = m_nickName;
    }

    public void setOrgId(String orgId) {
        this.m_orgId = orgId;
    }

    public void setOrgIdSchool(String m_orgIdSchool) {
        this.m_orgIdSchool = m_orgIdSchool;
    }

    public void setOrgName(String orgName) {
        this.m_orgName = orgName;
    }

    public void setOrgNameSchool(String m_orgNameSchool) {
        this.m_orgNameSchool = m_orgNameSchool;
    }

    public void setPassword(String password) {
        this.m_password = password;
    }

    public void setPasswordConfirm(String m_passwordConfirm) {
        this.m_passwordConfirm = m_passwordConfirm;
    }

    public void setPhotoPath(String photoPath) {
        this.m_photoPath = photoPath;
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

    public void setSpecial(String special) {
        this.m_special = special;
    }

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

    public void setStudentCount(Integer studentCount) {
        this.m_studentCount = studentCount;
    }

    public void setSummary(String summary) {
        this.m_summary = summary;
    }

    public void setUserId(Integer userId) {
        this.m_userId = userId;
    }

    public void setVechileNo(String vechileNo) {
        this.m_vechileNo = vechileNo;
    }

    public void setWorkDay(String workDay) {
        this.m_workDay = workDay;
    }

    /**
     * @param workTime
     *            the workTime to set
     */
    public void setWorkTime(String workTime) {
        this.m_workTime = workTime;
    }

}
