/*
 * Holds one completed booking: the booking number, the student's name, the booked day as a long,
 * the start and end of the time span as strings, the student's sex and the course package name. It
 * is a plain serializable bean with no logic, and every field stays null or zero until its setter
 * is called.
 */
package com.galretix.dscp.model;

import java.io.Serializable;

public class CoachAssistBookCompleteOrderInfo implements Serializable { // 订单详情
	private static final long serialVersionUID = 1L;
	private String bookedNo;
	private String studentName;
	private long bookDate;
	private String timeQuantumBeg;
	private String timeQuantumEnd;
	/**
	 * This is a raw String, unlike the SexType enum in CoachAssistBookStudentInfo, so nothing here
	 * limits its values.
	 */
	private String sexType;

	private String packageName; // 学员所购买的课程包的名称
	public long getBookDate() {
		return bookDate;
	}
	public String getBookedNo() {
		return bookedNo;
	}

	public String getPackageName() {
		return packageName;
	}
	public String getSexType() {
		return sexType;
	}

	public String getStudentName() {
		return studentName;
	}
	public String getTimeQuantumBeg() {
		return timeQuantumBeg;
	}
	public String getTimeQuantumEnd() {
		return timeQuantumEnd;
	}
	public void setBookDate(long bookDate) {
		this.bookDate = bookDate;
	}
	public void setBookedNo(String bookedNo) {
		this.bookedNo = bookedNo;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setSexType(String sexType) {
		this.sexType = sexType;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setTimeQuantumBeg(String timeQuantumBeg) {
		this.timeQuantumBeg = timeQuantumBeg;
	}
	public void setTimeQuantumEnd(String timeQuantumEnd) {
		this.timeQuantumEnd = timeQuantumEnd;
	}
}
