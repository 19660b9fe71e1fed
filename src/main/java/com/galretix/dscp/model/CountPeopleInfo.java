package com.galretix.dscp.model;

public class CountPeopleInfo {

	// 学生条件
	private String	studentcondition;

	// 总人数
	private String	studentnumber;

	public CountPeopleInfo() {
		super();
	}

	/**
	 * @param studentcondition
	 * @param studentnumber
	 */
	public CountPeopleInfo(String studentcondition, String studentnumber) {
		super();
		this.studentcondition = studentcondition;
		this.studentnumber = studentnumber;
	}

	public String getStudentcondition() {
		return studentcondition;
	}

	/**
	 * @return studentnumber
	 */
	public String getStudentnumber() {
		return studentnumber;
	}

	/**
	 * @param studentcondition
	 *            the studentcondition to set
	 */
	public void setStudentcondition(String studentcondition) {
		this.studentcondition = studentcondition;
	}

	/**
	 * @param studentnumber
	 *            the studentnumber to set
	 */
	public void setStudentnumber(String studentnumber) {
		this.studentnumber = studentnumber;
	}

}
