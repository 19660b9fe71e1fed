/*
 * ORMLite entity stored in the ANSWER_CARD table. Each row links a paperItemId and a questionId to
 * the answer item ids kept in one text column, plus an isCorrect flag. Fields without an explicit
 * column name map to columns named after the fields.
 */
package com.galretix.dscp.exam.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ANSWER_CARD")
public class TLAnswerCard implements Serializable {

	/**
	 * generatedId makes the database assign this value when the row is inserted, so a new card's
	 * id stays 0 until it is created through a DAO.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String anwerItemIds;

	@DatabaseField
	private int paperItemId;

	@DatabaseField
	private int questionId;

    @DatabaseField
    public String isCorrect;

	public String getAnwerItemIds() {
		return anwerItemIds;
	}

	public int getId() {
		return id;
	}

    public String getIsCorrect() {
        return isCorrect;
    }

	public int getPaperItemId() {
		return paperItemId;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setAnwerItemIds(String anwerItemIds) {
		this.anwerItemIds = anwerItemIds;
	}

	public void setId(int id) {
		this.id = id;
	}

    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setPaperItemId(int paperItemId) {
		this.paperItemId = paperItemId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
}
