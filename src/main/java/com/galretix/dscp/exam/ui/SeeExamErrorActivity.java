/*
 * Read-only review of one recorded exam, loading its items through
 * findExamPaperErrorItemByRecordId instead of the full item list. initService reads examRecordId
 * and creates the service, findExamPaper ignores the paper code passed in, and every returned item
 * becomes a non-editable fragment. initView forces answers on and hides the show-answer button.
 */
package com.galretix.dscp.exam.ui;

import android.os.Bundle;
import android.view.View;

import com.galretix.dscp.exam.model.ExamPaperItemVO;
import com.galretix.dscp.exam.service.SimulatedExamService;
import com.galretix.dscp.exam.widget.SeeExamQuetionFragment;

import java.util.List;

/**
 * 查看错题
 *
 */
public class SeeExamErrorActivity extends CommonPracticeActivity implements View.OnClickListener {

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
		return m_simulatedExamService.findExamPaperErrorItemByRecordId(String.valueOf(m_recordId));
	}

	@Override
	protected void initService() {
		Bundle bundle = getIntent().getExtras();
		// getInt yields 0 when the key is absent, and getExtras is null when the intent has no
		// extras at all.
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
