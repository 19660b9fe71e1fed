/*
 * Practice screen that keeps the common answer styling but stores each answer through
 * m_myQuestionService.saveQuestionAnswer.
 */
package com.galretix.dscp.exam.widget;

import com.galretix.dscp.exam.db.entity.TLAnswerCard;

public class MyQuestionPracticeFragment extends CommonPracticeFragment {
	@Override
	protected void saveUserAnswer(TLAnswerCard answerCard) {
		m_myQuestionService.saveQuestionAnswer(answerCard);		
	}
}
