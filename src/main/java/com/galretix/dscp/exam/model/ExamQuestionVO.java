/*
 * Flat public-field holder that getExamPaperItemById copies from a question entity, adding the
 * question's option items so a caller gets the text and choices together.
 */
package com.galretix.dscp.exam.model;

import com.galretix.dscp.exam.db.entity.TExamQuestionItem;

import java.util.List;

public class ExamQuestionVO {
	
	public int id;

	public String content;
	
	public String contentImageUrl;

	public String subjectCode;
	
	public String subjectName;
	public String chapterCode;
	public String explainInDetail;
	public String questionType;

	public int sortNo;
	
	public List<TExamQuestionItem> examQuestionItems;
}
