/*
 * Holds a coach's profile for admin screens: identity and contact details, vehicle, sex and status
 * codes with display names, rating figures, student count and recent booking data. Only
 * m_coachEvaluate has a starting value; every other field begins at the Java default, null or 0,
 * until set.
 */
package com.galretix.dscp.model;

public class AdminCoachInfo {
		/**
		 * 教练ID
		 */
		private Long m_id;
		/**
		 * 教练名字
		 */
		private String m_name;
		/**
		 * 教练车
		 */
		private String m_vechileNo;
		/**
		 * 保留字段
		 */
		private int m_sortNo ;
		private String m_photoPath;
		private String m_mobileNo;
		private String m_email;
		/**
		 * Kept apart from m_coachEvaluate; no code here derives one from the other.
		 */
		private int m_evaluateCount;
		/**
		 * Starts at 4, so a coach whose rating was never set still reports 4 until
		 * setCoachEvaluate overwrites it.
		 */
		private float m_coachEvaluate = 4f ;
		private int m_studentNum;
		/**
		 * The sex type and status codes each have a matching name field; both are set
		 * independently, and nothing here keeps a code and its name in step.
		 */
		private String m_sexType;
		private String m_sexTypeName;
		private String m_status;
		private String m_statusName;
		/**
		 * 过去7天教练的预约记录，逗号分隔
		 */
		private String bookedhistory;
		/**
		 * 预约总时长
		 */
		private int bookedTotal;
		/**
		 * 已预约时长
		 */
		private int bookedAlready;
		
		/**
		 * bookedAlready and bookedTotal are plain ints defaulting to 0; for a ratio such as 6 of 8
		 * giving 0.75, check that bookedTotal is nonzero before dividing.
		 */
		public int getBookedAlready() {
			return bookedAlready;
		}

		public int getBookedTotal() {
			return bookedTotal;
		}

		/**
		 * Returns the raw comma-separated text, or null if never set; splitting it into entries is
		 * left to the caller.
		 */
		public String getBookedhistory() {
			return bookedhistory;
		}

		public float getCoachEvaluate() {
			return m_coachEvaluate;
		}

		public String getEmail() {
			return m_email;
		}

		public int getEvaluateCount() {
			return m_evaluateCount;
		}

		/**
		 * Returns a boxed Long that stays null until setId is called.
		 */
		public Long getId() {
			return m_id;
		}

		public String getMobileNo() {
			return m_mobileNo;
		}

		public String getName() {
			return m_name;
		}

		public String getPhotoPath() {
			return m_photoPath;
		}

		public String getSexType() {
			return m_sexType;
		}

		public String getSexTypeName() {
			return m_sexTypeName;
		}

		public int getSortNo() {
			return m_sortNo;
		}

		public String getStatus() {
			return m_status;
		}

		public String getStatusName() {
			return m_statusName;
		}

		public int getStudentNum() {
			return m_studentNum;
		}

		public String getVechileNo() {
			return m_vechileNo;
		}
		public void setBookedAlready(int bookedAlready) {
			this.bookedAlready = bookedAlready;
		}

		public void setBookedTotal(int bookedTotal) {
			this.bookedTotal = bookedTotal;
		}

		public void setBookedhistory(String bookedhistory) {
			this.bookedhistory = bookedhistory;
		}

		public void setCoachEvaluate(float m_coachEvaluate) {
			this.m_coachEvaluate = m_coachEvaluate;
		}

		public void setEmail(String m_email) {
			this.m_email = m_email;
		}

		public void setEvaluateCount(int m_evaluateCount) {
			this.m_evaluateCount = m_evaluateCount;
		}

		public void setId(Long m_id) {
			this.m_id = m_id;
		}

		public void setMobileNo(String m_mobileNo) {
			this.m_mobileNo = m_mobileNo;
		}

		public void setName(String m_name) {
			this.m_name = m_name;
		}

		public void setPhotoPath(String m_photoPath) {
			this.m_photoPath = m_photoPath;
		}

		public void setSexType(String m_sexType) {
			this.m_sexType = m_sexType;
		}

		public void setSexTypeName(String m_sexTypeName) {
			this.m_sexTypeName = m_sexTypeName;
		}

		public void setSortNo(int m_sortNo) {
			this.m_sortNo = m_sortNo;
		}

		public void setStatus(String m_status) {
			this.m_status = m_status;
		}

		public void setStatusName(String m_statusName) {
			this.m_statusName = m_statusName;
		}

		public void setStudentNum(int m_studentNum) {
			this.m_studentNum = m_studentNum;
		}

		public void setVechileNo(String m_vechileNo) {
			this.m_vechileNo = m_vechileNo;
		}

}
