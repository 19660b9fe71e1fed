/*
 * ORMLite entity for the MY_QUESTION table. Each row keys a questionId with its type, subjectCode,
 * chapterCode and databaseType, and stores the chosen answer item ids as text along with an
 * isCorrect flag. Every column is a String except id and questionId.
 */
package com.galretix.dscp.exam.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "MY_QUESTION")
public class TLMyQuestion implements Serializable {

	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * type, subjectCode, chapterCode, isCorrect and databaseType are public and also have
	 * accessors. ORMLite persists them the same way as the private columns.
	 */
	@DatabaseField
	public String type;

	@DatabaseField
	public String subjectCode;

	@DatabaseField
	public String chapterCode;

	@DatabaseField
	public String isCorrect;

	@DatabaseField
	public String databaseType;

	/**
	 * All the answer item ids are stored in this one String column.
	 */
	@DatabaseField
	private String anwerItemIds;

	@DatabaseField
	private int questionId;

	public String getAnwerItemIds() {
		return anwerItemIds;
	}

	public String getChapterCode() {
		return chapterCode;
	}

	public String getDatabaseType() {
		return databaseType;
	}

	public int getId() {
		return id;
	}

	public String getIsCorrect() {
		return isCorrect;
	}

	public int getQuestionId() {
		return questionId;
	}

	public String getSubjectCode() {
		return subjectCode;
	}

	public String getType() {
		return type;
	}

	public void setAnwerItemIds(String anwerItemIds) {
		this.anwerItemIds = anwerItemIds;
	}

	public void setChapterCode(String chapterCode) {
		this.chapterCode = chapterCode;
	}

	public void setDatabaseType(String databaseType) {
		this.databaseType = databaseType;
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

	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}

	public void setType(String type) {
		this.type = type;
	}

}
