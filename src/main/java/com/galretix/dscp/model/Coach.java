/*
 * Serializable coach record with contact details, school, teaching subject code, work schedule,
 * vehicle number, photo path and free-text fields, each a nullable value set and read through
 * plain accessors. toString joins every field into one banner-framed string.
 */
package com.galretix.dscp.model;

import java.io.Serializable;

public class Coach implements Serializable {
	/**
	 * Explicit serialization id, so the stream format does not rely on a computed default that
	 * changes with the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String m_email;
	private Long m_id;
	private String m_mobileNo;
	private String m_name;
	private String m_photoPath;
	private String m_schoolName;
	private String m_special;
	/**
	 * Status is kept as a free string; no values are checked here.
	 */
	private String m_status;
	private String m_subjectCode;
	private String m_summary;
	private String m_vechileNo;
	/**
	 * Work day and time are opaque strings; this class does not parse or validate them.
	 */
	private String m_workDay;
	private String m_workTime;

	public String getEmail() {
		return m_email;
	}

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

	public String getSchoolName() {
		return m_schoolName;
	}

	public String getSpecial() {
		return m_special;
	}

	public String getStatus() {
		return m_status;
	}

	public String getSubjectCode() {
		return m_subjectCode;
	}

	public String getSummary() {
		return m_summary;
	}

	public String getVechileNo() {
		return m_vechileNo;
	}

	/**
	 * @return the m_workDay
	 */
	public String getWorkDay() {
		return m_workDay;
	}

	public String getWorkTime() {
		return m_workTime;
	}

	public void setEmail(String email) {
		m_email = email;
	}

	public void setId(Long id) {
		m_id = id;
	}

	public void setMobileNo(String mobileNo) {
		m_mobileNo = mobileNo;
	}

	public void setName(String name) {
		m_name = name;
	}

	public void setPhotoPath(String photoPath) {
		m_photoPath = photoPath;
	}

	public void setSchoolName(String schoolName) {
		m_schoolName = schoolName;
	}

	public void setSpecial(String special) {
		m_special = special;
	}

	public void setStatus(String status) {
		m_status = status;
	}

	public void setSubjectCode(String subjectCode) {
		m_subjectCode = subjectCode;
	}

	public void setSummary(String summary) {
		m_summary = summary;
	}

	public void setVechileNo(String vechileNo) {
		m_vechileNo = vechileNo;
	}

	/**
	 * @param workDay
	 *            the m_workDay to set
	 */
	public void setWorkDay(String workDay) {
		m_workDay = workDay;
	}

	public void setWorkTime(String workTime) {
		m_workTime = workTime;
	}

	@Override
	public String toString() {
		// Appends the start banner, four field groups and the end banner with no separator between
		// appends, so the banner runs straight into id: and mobileNo into email:; null fields
		// print as the text null, and 100 is only the initial buffer capacity, which grows as
		// needed.
		return new StringBuffer(100)
				.append("---------------------------------- start ----------------------------------")
				.append("id:" + m_id + " name:" + m_name + " mobileNo:"
						+ m_mobileNo)
				.append("email:" + m_email + " status:" + m_status
						+ " schoolName:" + m_schoolName)
				.append("subjectCode:" + m_subjectCode + " workDay:" + m_workDay
						+ " workTime:" + m_workTime)
				.append("special:" + m_special + " photoPath:" + m_photoPath
						+ " summary:" + m_summary + "vechileNo" + m_vechileNo)
				.append("----------------------------------  end  ----------------------------------")
				.toString();
	}
}
