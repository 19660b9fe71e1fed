/*
 * Describes one coach booking mostly as display strings: order number, date, time, class type,
 * total and remaining source, the booked students' names, course category, cost and car type, plus
 * an int state. The source counts and the cost are kept as text, so any comparison or sum needs
 * the caller to parse them first. The class holds no logic, and toString prints every field for
 * logging.
 */
package com.galretix.dscp.model;

import java.io.Serializable;
import java.util.List;

public class CoachBookInfoNew implements Serializable {
	private static final long serialVersionUID = 1L;

	private String orderNumber;
	private String date;
	private String time;
	private String classType;
	private String totalSource;
	private String remainedSource;
	/**
	 * The list is stored and returned as given, not copied, and stays null until setStudents is
	 * called.
	 */
	private List<String> students;
	private String courseCategory;
	private String cost;
	private String carType;
	/**
	 * Defaults to 0 when never set; nothing in this class gives meaning to its values.
	 */
	private int state;

	public String getCarType() {
		return carType;
	}

	public String getClassType() {
		return classType;
	}

	public String getCost() {
		return cost;
	}

	public String getCourseCategory() {
		return courseCategory;
	}

	public String getDate() {
		return date;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getRemainedSource() {
		return remainedSource;
	}

	public int getState() {
		return state;
	}

	public List<String> getStudents() {
		return students;
	}

	public String getTime() {
		return time;
	}

	public String getTotalSource() {
		return totalSource;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setCourseCategory(String courseCategory) {
		this.courseCategory = courseCategory;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setRemainedSource(String remainedSource) {
		this.remainedSource = remainedSource;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStudents(List<String> students) {
		this.students = students;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTotalSource(String totalSource) {
		this.totalSource = totalSource;
	}

	@Override
	public String toString() {
		// The students appear through the list's own toString, as bracketed comma-separated names,
		// or as null if the list was never set.
		return "CoachBookInfoNew [orderNumber=" + orderNumber + ", date="
				+ date + ", time=" + time + ", classType=" + classType
				+ ", totalSource=" + totalSource + ", remainedSource="
				+ remainedSource + ", students=" + students
				+ ", courseCategory=" + courseCategory + ", cost=" + cost
				+ ", carType=" + carType + ", state=" + state + "]";
	}

}
