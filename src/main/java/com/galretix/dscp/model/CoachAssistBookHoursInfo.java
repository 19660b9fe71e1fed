/*
 * Describes one bookable time slot on a day: its date, binning type, time id and name, start and
 * end strings, how many places it offers and how many are taken, a price string, and the students
 * already booked. The booked students are held both as one joined name string and as a list of
 * CoachAssistBookStudentInfo. The class does not keep the two in step, nor the taken count with
 * the list size, so whoever fills it must do that.
 */
package com.galretix.dscp.model;

import java.io.Serializable;
import java.util.List;

public class CoachAssistBookHoursInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long date;
	private String binningType;
	private long bookAtimeId;
	private String bookAtimeName;
	private String timeQuantumBeg;
	private String timeQuantumEnd;
	private int totalNumOfBooks; // 可约数量
	private int appliedNumOfBooks; // 已经约数量
	/**
	 * The price is kept as text, so a caller must parse it before any arithmetic.
	 */
	private String price;
	private String studentNames;
	private List<CoachAssistBookStudentInfo> appliedStudentList; // 已预约学员列表

	public int getAppliedNumOfBooks() {
		return appliedNumOfBooks;
	}

	public List<CoachAssistBookStudentInfo> getAppliedStudentList() {
		return appliedStudentList;
	}

	public String getBinningType() {
		return binningType;
	}

	public long getBookAtimeId() {
		return bookAtimeId;
	}

	public String getBookAtimeName() {
		return bookAtimeName;
	}

	public long getDate() {
		return date;
	}

	public String getPrice() {
		return price;
	}

	public String getStudentNames() {
		return studentNames;
	}

	public String getTimeQuantumBeg() {
		return timeQuantumBeg;
	}

	public String getTimeQuantumEnd() {
		return timeQuantumEnd;
	}

	public int getTotalNumOfBooks() {
		return totalNumOfBooks;
	}

	public void setAppliedNumOfBooks(int appliedNumOfBooks) {
		this.appliedNumOfBooks = appliedNumOfBooks;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getAppliedStudentList.
	 */
	public void setAppliedStudentList(
			List<CoachAssistBookStudentInfo> appliedStudentList) {
		this.appliedStudentList = appliedStudentList;
	}

	public void setBinningType(String binningType) {
		this.binningType = binningType;
	}

	public void setBookAtimeId(long bookAtimeId) {
		this.bookAtimeId = bookAtimeId;
	}

	public void setBookAtimeName(String bookAtimeName) {
		this.bookAtimeName = bookAtimeName;
	}
	
	public void setDate(long date) {
		this.date = date;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}

	public void setStudentNames(String studentNames) {
		this.studentNames = studentNames;
	}

	public void setTimeQuantumBeg(String timeQuantumBeg) {
		this.timeQuantumBeg = timeQuantumBeg;
	}

	public void setTimeQuantumEnd(String timeQuantumEnd) {
		this.timeQuantumEnd = timeQuantumEnd;
	}

	public void setTotalNumOfBooks(int totalNumOfBooks) {
		this.totalNumOfBooks = totalNumOfBooks;
	}

	/**
	 * Prints each field except studentNames, and prints the student list through each element's
	 * own toString, which shows id, name and mobile number.
	 */
	@Override
	public String toString() {
		return "CoachAssistBookHoursInfo [date=" + date + ", bookAtimeId="
				+ bookAtimeId + ", bookAtimeName=" + bookAtimeName
				+ ", binningType=" + binningType + ", timeQuantumBeg="
				+ timeQuantumBeg + ", timeQuantumEnd=" + timeQuantumEnd
				+ ", totalNumOfBooks=" + totalNumOfBooks
				+ ", appliedNumOfBooks=" + appliedNumOfBooks + ", price="
				+ price + ", appliedStudentList=" + appliedStudentList + "]";
	}
}
