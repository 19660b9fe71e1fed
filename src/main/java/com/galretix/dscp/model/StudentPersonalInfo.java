/*
 * Carries a student's profile as one serializable bean: login and contact details, organisation
 * and school, status, booking counts, and three parallel coach groups (subject 2, subject 3 and an
 * optional coach). Values enter only through the setters and leave through the getters, with no
 * shared state or call order between them. Many String getters turn a null field into an empty
 * string so callers can print or compare without a null check, while others, the Long, Integer and
 * Date getters among them, pass null through. setTotalValidBook is the only setter that alters its
 * input.
 */
package com.galretix.dscp.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Being Serializable, every field is written out with the object, since none is marked transient,
 * the password pair and the Date included.
 */
public class StudentPersonalInfo  implements IPersonalInfo,Serializable{
	private Long m_id;
	private String m_loginName;
	/**
	 * m_password and m_passwordConfirm are held as two independent fields; nothing in this class
	 * compares them, so any match check happens in the caller.
	 */
	private String m_password;
	private Integer m_userId;
	private String m_name;
	private String m_nickName;
	private String m_passwordConfirm;
	private String m_mobileNo;
	private String m_sexType;
	private String m_sexTypeName;
	private String m_photoPath;
	private String m_orgId;
	private String m_orgName;
	private String m_orgIdSchool;
	private String m_orgNameSchool;
	private String m_status;
	private String m_statusName;
	/**
	 * getStartDate and setStartDate hand over the same Date object, so changing it outside also
	 * changes what this bean holds.
	 */
	private Date m_startDate;
	/**
	 * Subject 2 coach group; the subject 3 group below mirrors it field for field, and each has
	 * matching IM user id, photo and sex type fields declared further down.
	 */
	private Long m_subject2CoachId;
	private String m_subject2OrgId;
	private String m_subject2CoachName;
	private String m_subject2CoachPhone;
	private String m_subject2OrgName;
	private String m_subject2VechileNo;
	private Long m_subject3CoachId;
	private String m_subject3OrgId;
	private String m_subject3CoachName;
	private String m_subject3CoachPhone;
	private String m_subject3OrgName;
	private String m_subject3VechileNo;
	private String m_email;
	/**
	 * Kept at zero or above by setTotalValidBook, but only once that setter has run;
	 * m_totalValidBookHistory and m_bookCount have no such guard and may hold null or negatives.
	 */
	private Integer m_totalValidBook;
	private Integer m_totalValidBookHistory;
	private Integer m_bookCount;
	private String m_emergencyContact;
	private String m_emergencyPhone;
    private String assignmentType;// 服务类型
    private String billingType;// 是否按次数计费
    
	/**
	 * IM user ids for the student and for each coach group; all their getters return the stored
	 * value, null included.
	 */
	private String m_imUserId;
	private String m_sub3CoachImUserId;
	private String m_sub2CoachImUserId;
	private String sub3Photo;
	private String sub2Photo;
	private String subject2CoachSexType;
	private String subject3CoachSexType;
	/**
	 * Optional coach group; unlike several subject coach getters, none of its four getters maps
	 * null to an empty string.
	 */
	private Long optionalCoachId;
	private String optionalCoachImUserId;
	private String optionalCoachName;
	private String optionalCoachSexType;
	
    public String getAssignmentType() {
        return assignmentType;
    }

    public String getBillingType() {
        return billingType;
    }

    public Integer getBookCount() {
		return m_bookCount;
	}

	public String getEmail() {
		return m_email;
	}

	public String getEmergencyContact() {
		return m_emergencyContact;
	}

	public String getEmergencyPhone() {
		return m_emergencyPhone;
	}

	public Long getId() {
		return m_id;
	}
	public String getImUserId() {
		return m_imUserId;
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
	
	/**
	 * Returns "" instead of null when no nick name was set, so a freshly built bean gives "" here.
	 */
	public String getNickName() {
		return m_nickName==null?"":m_nickName;
	}

	public Long getOptionalCoachId() {
		return optionalCoachId;
	}

	public String getOptionalCoachImUserId() {
		return optionalCoachImUserId;
	}

	public String getOptionalCoachName() {
		return optionalCoachName;
	}

	public String getOptionalCoachSexType() {
		return optionalCoachSexType;
	}

	/**
	 * Returns the stored id as is, so it can be null, while the three org getters after it map
	 * null to "".
	 */
	public String getOrgId() {
		return m_orgId;
	}
	public String getOrgIdSchool() {
		return m_orgIdSchool==null?"":m_orgIdSchool;
	}

	public String getOrgName() {
		return m_orgName==null?"":m_orgName;
	}

	public String getOrgNameSchool() {
		return m_orgNameSchool==null?"":m_orgNameSchool;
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
	 * Both sex type getters map null to ""; the coach sex type getters further down do not.
	 */
	public String getSexType() {
		return m_sexType==null?"":m_sexType;
	}

	public String getSexTypeName() {
		return m_sexTypeName==null?"":m_sexTypeName;
	}
	
	public Date getStartDate() {
		return m_startDate;
	}

	public String getStatus() {
		return m_status;
	}

	public String getStatusName() {
		return m_statusName;
	}

	public String getSub2CoachImUserId() {
		return m_sub2CoachImUserId;
	}

	public String getSub2Photo() {
		return sub2Photo;
	}

	public String getSub3CoachImUserId() {
		return m_sub3CoachImUserId;
	}

	public String getSub3Photo() {
		return sub3Photo;
	}

	public Long getSubject2CoachId() {
		return m_subject2CoachId;
	}

	/**
	 * Subject 2 coach name, phone, org name and vehicle number all map null to "".
	 */
	public String getSubject2CoachName() {
		return m_subject2CoachName==null?"":m_subject2CoachName;
	}

	public String getSubject2CoachPhone() {
		return m_subject2CoachPhone==null?"":m_subject2CoachPhone;
	}

	/**
	 * Returns the stored value as is, null included.
	 */
	public String getSubject2CoachSexType() {
		return subject2CoachSexType;
	}

	/**
	 * Unlike getSubject3OrgId, returns the stored value as is, so a null id stays null.
	 */
	public String getSubject2OrgId() {
		return m_subject2OrgId;
	}

	public String getSubject2OrgName() {
		return m_subject2OrgName==null?"":m_subject2OrgName;
	}


	public String getSubject2VechileNo() {
		return m_subject2VechileNo==null?"":m_subject2VechileNo;
	}

	public Long getSubject3CoachId() {
		return m_subject3CoachId;
	}

	public String getSubject3CoachName() {
		return m_subject3CoachName==null?"":m_subject3CoachName;
	}

	public String getSubject3CoachPhone() {
		return m_subject3CoachPhone==null?"":m_subject3CoachPhone;
	}
	
	public String getSubject3CoachSexType() {
		return subject3CoachSexType;
	}

	/**
	 * Maps null to "", as do the subject 3 coach name, phone, org name and vehicle number getters
	 * around it.
	 */
	public String getSubject3OrgId() {
		return m_subject3OrgId==null?"":m_subject3OrgId;
	}

	public String getSubject3OrgName() {
		return m_subject3OrgName==null?"":m_subject3OrgName;
	}

	public String getSubject3VechileNo() {
		return m_subject3VechileNo==null?"":m_subject3VechileNo;
	}

	public Integer getTotalValidBook() {
		return m_totalValidBook;
	}

	public Integer getTotalValidBookHistory() {
		return m_totalValidBookHistory;
	}

	public Integer getUserId() {
		return m_userId;
	}
    
    public void setAssignmentType(String assignmentType) {
        this.assignmentType = assignmentType;
    }

    public void setBillingType(String billingType) {
        this.billingType = billingType;
    }

    public void setBookCount(Integer bookCount) {
		m_bookCount = bookCount;
	}

	public void setEmail(String email) {
		m_email = email;
	}

	public void setEmergencyContact(String emergencyContact) {
		m_emergencyContact = emergencyContact;
	}

	public void setEmergencyPhone(String emergencyPhone) {
		m_emergencyPhone = emergencyPhone;
	}

	public void setId(Long id) {
		m_id = id;
	}
	public void setImUserId(String imUserId) {
		m_imUserId = imUserId;
	}

	public void setLoginName(String loginName) {
		m_loginName = loginName;
	}

	public void setMobileNo(String mobileNo) {
		m_mobileNo = mobileNo;
	}
	public void setName(String name) {
		m_name = name;
	}
	public void setNickName(String nickName) {
		m_nickName = nickName;
	}
	public void setOptionalCoachId(Long optionalCoachId) {
		this.optionalCoachId = optionalCoachId;
	}

	public void setOptionalCoachImUserId(String optionalCoachImUserId) {
		this.optionalCoachImUserId = optionalCoachImUserId;
	}

	public void setOptionalCoachName(String optionalCoachName) {
		this.optionalCoachName = optionalCoachName;
	}

	public void setOptionalCoachSexType(String optionalCoachSexType) {
		this.optionalCoachSexType = optionalCoachSexType;
	}

	public void setOrgId(String orgId) {
		m_orgId = orgId;
	}

	public void setOrgIdSchool(String orgIdSchool) {
		m_orgIdSchool = orgIdSchool;
	}
	
	public void setOrgName(String orgName) {
		m_orgName = orgName;
	}

	public void setOrgNameSchool(String orgNameSchool) {
		m_orgNameSchool = orgNameSchool;
	}

	public void setPassword(String password) {
		m_password = password;
	}
	
	public void setPasswordConfirm(String passwordConfirm) {
		m_passwordConfirm = passwordConfirm;
	}

	public void setPhotoPath(String photoPath) {
		m_photoPath = photoPath;
	}
	
	public void setSexType(String sexType) {
		m_sexType = sexType;
	}

	public void setSexTypeName(String sexTypeName) {
		m_sexTypeName = sexTypeName;
	}
	
	public void setStartDate(Date startDate) {
		m_startDate = startDate;
	}

	public void setStatus(String status) {
		m_status = status;
	}


	public void setStatusName(String statusName) {
		m_statusName = statusName;
	}

	public void setSub2CoachImUserId(String sub2CoachImUserId) {
		m_sub2CoachImUserId = sub2CoachImUserId;
	}

	public void setSub2Photo(String sub2Photo) {
		this.sub2Photo = sub2Photo;
	}
	public void setSub3CoachImUserId(String sub3CoachImUserId) {
		m_sub3CoachImUserId = sub3CoachImUserId;
	}

	public void setSub3Photo(String sub3Photo) {
		this.sub3Photo = sub3Photo;
	}
	public void setSubject2CoachId(Long subject2CoachId) {
		m_subject2CoachId = subject2CoachId;
	}

	public void setSubject2CoachName(String subject2CoachName) {
		m_subject2CoachName = subject2CoachName;
	}

	public void setSubject2CoachPhone(String subject2CoachPhone) {
		m_subject2CoachPhone = subject2CoachPhone;
	}
	
	public void setSubject2CoachSexType(String subject2CoachSexType) {
		this.subject2CoachSexType = subject2CoachSexType;
	}
	public void setSubject2OrgId(String subject2OrgId) {
		m_subject2OrgId = subject2OrgId;
	}
	
	public void setSubject2OrgName(String subject2OrgName) {
		m_subject2OrgName = subject2OrgName;
	}

	public void setSubject2VechileNo(String subject2VechileNo) {
		m_subject2VechileNo = subject2VechileNo;
	}

	public void setSubject3CoachId(Long subject3CoachId) {
		m_subject3CoachId = subject3CoachId;
	}

	public void setSubject3CoachName(String subject3CoachName) {
		m_subject3CoachName = subject3CoachName;
	}

	public void setSubject3CoachPhone(String subject3CoachPhone) {
		m_subject3CoachPhone = subject3CoachPhone;
	}
	
	public void setSubject3CoachSexType(String subject3CoachSexType) {
		this.subject3CoachSexType = subject3CoachSexType;
	}
	
	public void setSubject3OrgId(String subject3OrgId) {
		m_subject3OrgId = subject3OrgId;
	}

	public void setSubject3OrgName(String subject3OrgName) {
		m_subject3OrgName = subject3OrgName;
	}

	public void setSubject3VechileNo(String subject3VechileNo) {
		m_subject3VechileNo = subject3VechileNo;
	}

	/**
	 * Any null, zero or negative input is stored as 0, so after this runs getTotalValidBook never
	 * returns null; e.g. null gives 0, -2 gives 0, and 7 stays 7.
	 */
	public void setTotalValidBook(Integer totalValidBook) {
		if (totalValidBook!=null && totalValidBook>0)
			this.m_totalValidBook = totalValidBook;
		else
			this.m_totalValidBook = 0;
	}

	/**
	 * Stored as given, null and negatives included, unlike setTotalValidBook.
	 */
	public void setTotalValidBookHistory(Integer totalValidBookHistory) {
		m_totalValidBookHistory = totalValidBookHistory;
	}

	public void setUserId(Integer userId) {
		m_userId = userId;
	}
 
}
