/*
 * Serializable value object that links a question to one of its items by questionId and
 * questionItemId, with an isCorrect flag and a sortNo. It has no persistence annotations; this
 * class only stores the link.
 */
package com.galretix.dscp.exam.db.entity;

import java.io.Serializable;

public class TQuestionVsQuestionItem implements Serializable {

	private int id;
	/**
	 * A String rather than a boolean; the setter stores any value, including null, without
	 * checking it.
	 */
	private String isCorrect;
	private int questionId;
	private int questionItemId;
	private int sortNo;

	public int getId() {
		return id;
	}

	public String getIsCorrect() {
		return isCorrect;
	}

	public int getQuestionId() {
		return questionId;
	}

	public int getQuestionItemId() {
		return questionItemId;
	}

	public int getSortNo() {
		return sortNo;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsCorrect(String isCorrect) {
		this.isCorrect = isCorrect;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public void setQuestionItemId(int questionItemId) {
		this.questionItemId = questionItemId;
	}

	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}

}
