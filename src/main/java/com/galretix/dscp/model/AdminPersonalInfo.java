package com.galretix.dscp.model;

/**
 * 管理员个人信息类
 *   
 */

public class AdminPersonalInfo implements IPersonalInfo {


	

	private String m_loginName; // 登录名
	
	private Long m_adminId; //admin id
	
	/**
	 * The four targets are boxed Integers, so a field never set stays null rather than 0, and a
	 * caller that unboxes one gets a NullPointerException.
	 */
	private Integer m_coachCount; //教练数目指标
	private Integer m_studentCount; //学生数目指标
	private Integer m_subject2Count; //科二指标
	private Integer m_subject3Count; //科三指标
	
    /**
     * Both booking rates are kept as preformatted strings; nothing here parses them, so their
     * format is whatever the producer wrote.
     */
    private String m_sevenDaysBookRate;//7日 预约率
	
	private String m_historyBookRate;// 历史累计预约率
	
	private String m_schoolCode; 
	
	private String m_schoolName; 

	private String m_mobileNo; // 手机号码
	
	private String m_email; //邮箱
	
	private String m_nickName;//昵称 
	
	/**
	 * These two counts are primitive ints, so unlike the boxed targets they read as 0 when never
	 * set.
	 */
	private int evaluateCount;//评价次数
	private int complainCount;//投诉次数
	private String sexType;
	private String sexTypeName;
	private String  photoPath;
	
	public AdminPersonalInfo() {
		super();
	}
	
	/**
	 * Fills everything except sex and photo, which stay null; pass the counts in the same order as
	 * the fields, since several Integer and String parameters sit side by side and a swap still
	 * compiles.
	 */
	public AdminPersonalInfo(String loginName,Long adminId,
			Integer coachCount,Integer studentCount, Integer subject2Count, Integer subject3Count,
			String sevenDaysBookRate, String historyBookRate,String schoolCode,
			String schoolName,String mobileNo,String email,String nickName,int evaluateCount, int complainCount
			) {
		super();
		m_loginName = loginName;		
		m_adminId = adminId;		
		
		m_coachCount = coachCount;
		m_studentCount = studentCount;		
		m_subject2Count = subject2Count;
		m_subject3Count = subject3Count;
		
		m_sevenDaysBookRate = sevenDaysBookRate;
		m_historyBookRate = historyBookRate;
		m_schoolCode = schoolCode;
		m_schoolName = schoolName;
		m_mobileNo = mobileNo;
		m_email = email;
		m_nickName=nickName;
		this.evaluateCount=evaluateCount;
		this.complainCount=complainCount;
	}
	
	/**
	 * Same as the shorter constructor plus sexType, sexTypeName and photoPath. The two bodies
	 * repeat each other, so a new field must be added to both.
	 */
	public AdminPersonalInfo(String loginName,Long adminId,
			Integer coachCount,Integer studentCount, Integer subject2Count, Integer subject3Count,
			String sevenDaysBookRate, String historyBookRate,String schoolCode,
			String schoolName,String mobileNo,String email,String nickName,int evaluateCount, int complainCount,
			String sexType, String sexTypeName, String photoPath
			) {
		super();
		m_loginName = loginName;		
		m_adminId = adminId;		
		
		m_coachCount = coachCount;
		m_studentCount = studentCount;		
		m_subject2Count = subject2Count;
		m_subject3Count = subject3Count;
		
		m_sevenDaysBookRate = sevenDaysBookRate;
		m_historyBookRate = historyBookRate;
		m_schoolCode = schoolCode;
		m_schoolName = schoolName;
		m_mobileNo = mobileNo;
		m_email = email;
		m_nickName=nickName;
		this.evaluateCount=evaluateCount;
		this.complainCount=complainCount;
		this.sexType=sexType;
		this.sexTypeName=sexTypeName;
		this.photoPath=photoPath;
	}
	/**
	 * @return the m_adminId
	 */
	public Long getAdminId() {
		return m_adminId;
	}

	/**
	 * @return the m_coachCount
	 */
	public Integer getCoachCount() {
		return m_coachCount;
	}

	/**
	 * Returns 0, never null, when no complaint count was given.
	 */
	public int getComplainCount() {
		return complainCount;
	}
	/**
	 * @return the m_email
	 */
	public String getEmail() {
		return m_email;
	}

	public int getEvaluateCount() {
		return evaluateCount;
	}
	/**
	 * @return the m_historyBookRate
	 */
	public String getHistoryBookRate() {
		return m_historyBookRate;
	}
	
	/**
	 * @return the m_loginName
	 */
	public String getLoginName() {
		return m_loginName;
	}
	/**
	 * @return the m_mobileNo
	 */
	public String getMobileNo() {
		return m_mobileNo;
	}

	/**
	 * @return the m_nickName
	 */
	public String getNickName() {
		return m_nickName;
	}
	
	/**
	 * @return the photoPath
	 */
	public String getPhotoPath() {
		return photoPath;
	}
	
	/**
	 * @return the m_schoolCode
	 */
	public String getSchoolCode() {
		return m_schoolCode;
	}
	
	/**
	 * @return the m_schoolName
	 */
	public String getSchoolName() {
		return m_schoolName;
	}
	/**
	 * @return the m_sevenDaysBookRate
	 */
	public String getSevenDaysBookRate() {
		return m_sevenDaysBookRate;
	}
	
	public String getSexType() {
		return sexType;
	}
	
	public String getSexTypeName() {
		return sexTypeName;
	}
	/**
	 * @return the m_studentCount
	 */
	public Integer getStudentCount() {
		return m_studentCount;
	}
	/**
	 * @return the m_subject2Count
	 */
	public Integer getSubject2Count() {
		return m_subject2Count;
	}

	/**
	 * @return the m_subject3Count
	 */
	public Integer getSubject3Count() {
		return m_subject3Count;
	}

	
	
	/**
	 * @param admin_id the admin_id to set
	 */
	public void setAdminId(Long admin_id) {
		m_adminId = admin_id;
	}
	

	/**
	 * @param coachCount the coachCount to set
	 */
	public void setCoachCount(Integer coachCount) {
		m_coachCount = coachCount;
	}
	
	/**
	 * @param complainCount the complainCount to set
	 */
	public void setComplainCount(int complainCount) {
		this.complainCount = complainCount;
	}
	
	/**
	 * @param email the m_email to set
	 */
	public void setEmail(String email) {
		m_email = email;
	}
	
	/**
	 * @param evaluateCount the evaluateCount to set
	 */
	public void setEvaluateCount(int evaluateCount) {
		this.evaluateCount = evaluateCount;
	}

	/**
	 * @param historyBookRate the m_historyBookRate to set
	 */
	public void setHistoryBookRate(String historyBookRate) {
		m_historyBookRate = historyBookRate;
	}

	/**
	 * @param loginName the loginName to set
	 */
	public void setLoginName(String loginName) {
		m_loginName = loginName;
	}

	/**
	 * @param mobileNo the mobileNo to set
	 */
	public void setMobileNo(String mobileNo) {
		m_mobileNo = mobileNo;
	}

	/**
	 * @param nickName the m_nickName to set
	 */
	public void setNickName(String nickName) {
		m_nickName = nickName;
	}
	
	/**
	 * @param photoPath the photoPath to set
	 */
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	
	/**
	 * @param schoolCode the m_schoolCode to set
	 */
	public void setSchoolCode(String schoolCode) {
		m_schoolCode = schoolCode;
	}
	
	/**
	 * @param schoolName the m_schoolName to set
	 */
	public void setSchoolName(String schoolName) {
		m_schoolName = schoolName;
	}
	
	/**
	 * @param sevenDaysBookRate the m_sevenDaysBookRate to set
	 */
	public void setSevenDaysBookRate(String sevenDaysBookRate) {
		m_sevenDaysBookRate = sevenDaysBookRate;
	}
	
	public void setSexType(String sexType) {
		this.sexType=sexType;
	}
	
	public void setSexTypeName(String sexTypeName) {
		this.sexTypeName=sexTypeName;
	}
	/**
	 * @param studentCount the m_studentCount to set
	 */
	public void setStudentCount(Integer studentCount) {
		m_studentCount = studentCount;
	}

	/**
	 * @param subject2Count the m_subject2Count to set
	 */
	public void setSubject2Count(Integer subject2Count) {
		m_subject2Count = subject2Count;
	}

	/**
	 * @param subject3Count the m_subject3Count to set
	 */
	public void setSubject3Count(Integer subject3Count) {
		m_subject3Count = subject3Count;
	}


	
}
