/*
 * ORMLite entity for the HAVE_DONE_QUESTION table that stores one row per paper code and question
 * id pair, with an id the database generates. Nothing here keeps the same pair from being stored
 * twice.
 */
package com.galretix.dscp.exam.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "HAVE_DONE_QUESTION")
public class TLHaveDoneQuestion implements Serializable {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String paperCode;

	@DatabaseField
	private int questionId;

	public int getId() {
		return id;
	}

	public String getPaperCode() {
		return paperCode;
	}

	public int getQuestionId() {
		return questionId;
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
}
