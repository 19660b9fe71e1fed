/*
 * Read-only review of the questions from one recorded exam, built on CommonPracticeActivity's
 * hooks. initService reads examRecordId from the intent and creates the exam service, then
 * findExamPaper loads that record's items, ignoring the paper code it is given. Each item becomes
 * a non-editable fragment, and initView forces answers on and hides the show-answer button.
 */
package com.galretix.dscp.exam.ui;

import android.os.Bundle;
import android.view.View;

import com.galretix.dscp.exam.model.ExamPaperItemVO;
import com.galretix.dscp.exam.service.SimulatedExamService;
import com.galretix.dscp.exam.widget.SeeExamQuetionFragment;

import java.util.List;

/**
 * 查看练习/考试的答案
 *
 */
public class SeeExamAnswerActivity extends CommonPracticeActivity implements View.OnClickListener {

	private SimulatedExamService m_simulatedExamService;

	private int m_recordId;

	@Override
	protected Class getShowCardActivity() {
		return SeeQuesionPracticeCardActivity.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected List<ExamPaperItemVO> findExamPaper(String paperCode) {
		// The record id is passed as text, so 42 becomes "42"; this relies on initService having
		// set the service first.
		return m_simulatedExamService.findExamPaperItemByRecordId(String.valueOf(m_recordId));
	}

	@Override
	protected void initService() {
		Bundle bundle = getIntent().getExtras();
		m_recordId = bundle.getInt("examRecordId");	
		
		m_simulatedExamService = new SimulatedExamService(this);
	}

	@Override
	protected void initFragment() {
		m_examPaperItemVOs = findExamPaper(m_paperCode);
		for (ExamPaperItemVO examPaperItemVO : m_examPaperItemVOs) {
			SeeExamQuetionFragment frag = new SeeExamQuetionFragment();
			frag.setExamPaperService(m_examPaperService);
			frag.setLocalExamDataBaseHelper(m_examDataBaseHelper);
			frag.setExamPaperItemVO(examPaperItemVO);
			frag.setEditable(false);
			fragmentList.add(frag);
		}
	}

	@Override
	protected void initView() {
		super.initView();
		m_isShowAnswer = true;
		mShowAnswerBtn.setVisibility(View.INVISIBLE);
	}

}
