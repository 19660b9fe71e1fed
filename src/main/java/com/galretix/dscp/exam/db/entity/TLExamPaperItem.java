/*
 * ORMLite entity for the LOCAL_EXAM_PAGER_ITEM table. It repeats the paper-item fields (paper
 * code, question id, sortNo) and adds an examRecordId, so one exam record can own its own copy of
 * the paper's question rows. The id is generated by the database when a row is inserted.
 */
package com.galretix.dscp.exam.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "LOCAL_EXAM_PAGER_ITEM")
public class TLExamPaperItem implements Serializable {

	/**
	 * Only the record's int id is stored; no foreign-key mapping is declared, so ORMLite does not
	 * load or check the record.
	 */
	@DatabaseField
	private int examRecordId;

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String paperCode;

	@DatabaseField
	private int questionId;

	@DatabaseField
	private int sortNo;

	public int getExamRecordId() {
		return examRecordId;
	}

	public int getId() {
		return id;
	}

	public String getPaperCode() {
		return paperCode;
	}

	public int getQuestionId() {
		return questionId;
	}

	public int getSortNo() {
		return sortNo;
	}

	public void setExamRecordId(int examRecordId) {
		this.examRecordId = examRecordId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPaperCode(String paperCode) {
		this.paperCode = paperCode;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}
}
