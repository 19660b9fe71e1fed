/*
 * Extends the local paper-item entity with answer-card fields. ExamPaperService fills the card id
 * and correctness from a left join on ANSWER_CARD, so one object carries a question slot and its
 * answer state.
 */
package com.galretix.dscp.exam.model;

import com.galretix.dscp.exam.db.entity.TLExamPaperItem;

public class ExamPaperItemVO extends TLExamPaperItem {
	/**
	 * Stays 0 when the row has no answer card, because the mapper only sets it for a non-null
	 * joined id.
	 */
	private int answerCardId;
	
	private String anwerItemIds; 
	private String isCorrect;
	public int getAnswerCardId() {
		return answerCardId;
	}

	public String getAnwerItemIds() {
		return anwerItemIds;
	}

	public String getIsCorrect() {
		return isCorrect;
	}

	public void setAnswerCardId(int answerCardId) {
		this.answerCardId = answerCardId;
	}

	public void setAnwerItemIds(String anwerItemIds) {
		this.anwerItemIds = anwerItemIds;
	}

	public void setIsCorrect(String isCorrect) {
		this.isCorrect = isCorrect;
	}

	
}
