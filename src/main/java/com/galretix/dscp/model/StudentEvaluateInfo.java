/*
 * Holds one evaluation record linking a student and a coach. It carries IDs of the record,
 * student, coach and organisation, a subject code, a star score, main and extra comment text, a
 * source ID, the student's name, and creation and update times. It is filled either by the
 * twelve-argument constructor or by setters after the no-arg constructor. Nothing is validated,
 * and the Date objects are kept by reference, so changing a passed Date later also changes this
 * record.
 */
package com.galretix.dscp.model;

import java.util.Date;

public class StudentEvaluateInfo {
	
	/**
	 * The fields have package-private access, so classes in com.galretix.dscp.model can read and
	 * write them directly without the setters.
	 */
	Long id;
	Long studentId;
	Long coachId;
	String subjectCode; //科目
	String orgId;
	/**
	 * A primitive float starting at 0, so a missing score and a zero score cannot be told apart.
	 */
	float starNum;
	String comment;
	String extComment;
	/**
	 * A String here, while StudentBookDetail holds its source ID as a Long. Matching the two needs
	 * an explicit conversion.
	 */
	String sourceId;
	String studentName;
	/**
	 * No default is set. Both dates stay null unless supplied, and updateTime is never derived
	 * from createTime.
	 */
	Date createTime;
	Date updateTime;
	
	public StudentEvaluateInfo() {
		
	}
	
	/**
	 * Arguments are assigned in declaration order, and several neighbours share a type, such as
	 * the run of String and Date parameters. A swapped argument compiles and lands in the wrong
	 * field.
	 */
	public StudentEvaluateInfo(Long id,Long studentId,Long coachId,String subjectCode,String orgId,float starNum,
			String comment,String extComment,String sourceId,String studentName,Date createTime,Date updateTime) {
		this.id = id;
		this.studentId = studentId;
		this.coachId = coachId;
		this.subjectCode = subjectCode;
		this.orgId = orgId;
		this.starNum = starNum;
		this.comment = comment;
		this.extComment = extComment;
		this.sourceId = sourceId;
		this.studentName = studentName;
		this.createTime = createTime;
		this.updateTime = updateTime;
	}
	
	public Long getCoachId() {
		return coachId;
	}
	public String getComment() {
		return comment;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public String getExtComment() {
		return extComment;
	}
	public Long getId() {
		return id;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getSourceId() {
		return sourceId;
	}
	public float getStarNum() {
		return starNum;
	}
	public Long getStudentId() {
		return studentId;
	}
	public String getStudentName() {
		return studentName;
	}
	public String getSubjectCode() {
		return subjectCode;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public void setCoachId(Long coachId) {
		this.coachId = coachId;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setExtComment(String extComment) {
		this.extComment = extComment;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	public void setStarNum(float starNum) {
		this.starNum = starNum;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

}
