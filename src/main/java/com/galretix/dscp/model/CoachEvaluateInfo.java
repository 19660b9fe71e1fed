/*
 * Holds one evaluation of a coach: its id, the text content, the creation time as a string and the
 * student's name. It is a plain bean in which every field starts as null.
 */
package com.galretix.dscp.model;

public class CoachEvaluateInfo {
	/**
	 * The id is a boxed Long, so it can be null when unknown, and unboxing it while null throws
	 * NullPointerException.
	 */
	private Long evaluateId;
	private String content;
	private String createTime;
	private String studentName;

	public CoachEvaluateInfo() {
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public Long getEvaluateId() {
		return evaluateId;
	}

	public String getStudentName() {
		return studentName;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setEvaluateId(Long evaluateId) {
		this.evaluateId = evaluateId;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
}
