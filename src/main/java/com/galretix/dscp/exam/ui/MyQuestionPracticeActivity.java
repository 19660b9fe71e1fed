/*
 * Practice screen for the user's own question lists, reusing the CommonPracticeActivity flow.
 * m_type, read from the launching intent's extras, selects the list, the title and the result code
 * returned on leaving. Questions come from MyQuestionService, and each one gets its own
 * MyQuestionPracticeFragment.
 */
package com.galretix.dscp.exam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galretix.dscp.exam.model.ExamPaperItemVO;
import com.galretix.dscp.exam.service.MyQuestionService;
import com.galretix.dscp.exam.widget.ExamTitleViewFragment;
import com.galretix.dscp.exam.widget.MyQuestionPracticeFragment;
import com.dxy.xiaojialaile.R;

import java.util.List;

public class MyQuestionPracticeActivity extends CommonPracticeActivity implements View.OnClickListener {
	
	private String m_type;
	private MyQuestionService m_myQuestionService;
	
	/**
	 * Type "2" returns RESULT_CANCELED and every other type returns RESULT_OK. Either way, the
	 * launching intent is passed back as the result data.
	 */
	final void goBack() {
		Intent data = getIntent();
		int resultCode = "2".equals(m_type) 
							? RESULT_CANCELED : RESULT_OK;
		setResult(resultCode, data);
		finish();
	}

	@Override
	protected List<ExamPaperItemVO> findExamPaper(String paperCode) {
		// Queries by the m_paperCode field and m_type; the paperCode argument is not used.
		return m_myQuestionService.findQuestionsByChapterType(m_paperCode, m_type);
	}
	
	@Override
	protected void initFragment()
	{
		m_examPaperItemVOs = findExamPaper(m_paperCode);
		// Creates one fragment per question, all sharing the same paper service and database
		// helper, and adds them to fragmentList in list order.
		for (ExamPaperItemVO vo : m_examPaperItemVOs) {
			MyQuestionPracticeFragment fragment = new MyQuestionPracticeFragment();
			fragment.setExamPaperService(m_examPaperService);
			fragment.setLocalExamDataBaseHelper(m_examDataBaseHelper);
			fragment.setExamPaperItemVO(vo);
			fragmentList.add(fragment);
		}
	}
	
	@Override
	protected void initService() {
		// 获取传递参数
		Bundle extras = getIntent().getExtras();
		// 题库类型
		m_type = extras.getString("2");
		// 专用为我的收藏和我的错题
		m_myQuestionService = new MyQuestionService(this);
	}
	
	@Override
	public void onBackPressed() {
		goBack();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExamTitleViewFragment fragment = (ExamTitleViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_title_back_view);
		// A type of "2" is titled 我的错题, and every other type is titled 我的收藏题.
		fragment.setTitle("2".equals(m_type) ? "我的错题" : "我的收藏题");
		fragment.setBackButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}

}
