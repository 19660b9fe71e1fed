/*
 * Holds one complaint record for admin views: the coach complained about, the complainer, the
 * time, the content, and how it was handled, as a code and a result text. All fields are strings,
 * and the class is Serializable with a fixed version ID.
 */
package com.galretix.dscp.model;

import java.io.Serializable;

public class AdminComplainInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 被投诉教练
	 */
	private String coach;
	/**
	 * 投诉人
	 */
	private String complainer;
	/**
	 * 投诉时间
	 */
	private String date;
	/**
	 * 投诉内容
	 */
	private String content;
	/**
	 * 处理结果
	 */
	private String handleResult;
	/**
	 * 处理方式
	 */
	private String handleCode;

	public String getCoach() {
		return coach;
	}

	public String getComplainer() {
		return complainer;
	}

	public String getContent() {
		return content;
	}

	/**
	 * The time is kept as a string, so no date parsing or checking happens here.
	 */
	public String getDate() {
		return date;
	}

	public String getHandleCode() {
		return handleCode;
	}

	public String getHandleResult() {
		return handleResult;
	}

	public void setCoach(String coach) {
		this.coach = coach;
	}

	public void setComplainer(String complainer) {
		this.complainer = complainer;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setHandleCode(String handleCode) {
		this.handleCode = handleCode;
	}

	public void setHandleResult(String handleResult) {
		this.handleResult = handleResult;
	}

	@Override
	public String toString() {
		// Prints all six fields on one line, in declaration order.
		return "AdminComplainInfo [coach=" + coach + ", complainer="
				+ complainer + ", date=" + date + ", content=" + content
				+ ", handleResult=" + handleResult + ", handleCode="
				+ handleCode + "]";
	}

}
