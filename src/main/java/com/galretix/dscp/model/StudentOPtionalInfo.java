/*
 * Bundles a student id with the details of one coach (id, name, sex type, IM user id, photo path)
 * as plain mutable fields with direct accessors.
 */
package com.galretix.dscp.model;

public class StudentOPtionalInfo {
	private Long studentId;
	private Long coachId;
	private String coachName;
	private String sexType;
	private String imUserId;
	private String photoPath;
	
	
	public Long getCoachId() {
		return coachId;
	}
	public String getCoachName() {
		return coachName;
	}
	public String getImUserId() {
		return imUserId;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public String getSexType() {
		return sexType;
	}
	public Long getStudentId() {
		return studentId;
	}
	public void setCoachId(Long coachId) {
		this.coachId = coachId;
	}
	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}
	public void setImUserId(String imUserId) {
		this.imUserId = imUserId;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public void setSexType(String sexType) {
		this.sexType = sexType;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public StudentOPtionalInfo() {
	}
	/**
	 * Fills every field except photoPath, which stays null until setPhotoPath is called.
	 */
	public StudentOPtionalInfo(Long studentId, Long coachId, String coachName, String sexType, String imUserId) {
		super();
		this.studentId = studentId;
		this.coachId = coachId;
		this.coachName = coachName;
		this.sexType = sexType;
		this.imUserId = imUserId;
	}
	/**
	 * Sets only coach name and sex type; both ids, the IM user id and the photo path stay null.
	 */
	public StudentOPtionalInfo(String coachName, String sexType) {
		super();
		this.coachName = coachName;
		this.sexType = sexType;
	}
	
	
}
