/*
 * Answer card for the review screens: the grid lists the cached items in
 * Constants.S_EXAM_PAPER_TEMP whatever paper code is asked for, the clear button is hidden, and
 * tapping a cell returns its position to the caller and closes the card.
 */
package com.galretix.dscp.exam.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galretix.dscp.exam.model.ExamPaperItemVO;
import com.galretix.dscp.exam.service.ExamPaperService;
import com.galretix.dscp.exam.util.Constants;

import java.util.List;

public class SeeQuesionPracticeCardActivity extends BasePracticeCardActivity {
	private ExamPaperService m_examPaperService;
	// 传 1：表示已清空所有回答 ／ 0；表示未清空所有回答
	String m_isClearAnswer = "0";

	// 准备数据，一些其他的初始操作
	@Override
	protected void preInitView() {
		m_examPaperService = new ExamPaperService(this);

	}

	@Override
	protected List<ExamPaperItemVO> getExamPaperItemVOs(String paperCode) {

		// 从缓存中获得
		return Constants.S_EXAM_PAPER_TEMP;
	}

  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_btnClear.setVisibility(View.GONE);

		// 返回上一级页面
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				m_practiceCardAdapter.getItem(position);
				Intent intent = getIntent();
				// The caller gets the tapped index plus isClearAnswer, which stays "0" here
				// because nothing on this screen changes it; the launching intent itself is reused
				// as the result.
				intent.putExtra("position", position);
				intent.putExtra("isClearAnswer", m_isClearAnswer);

				setResult(Activity.RESULT_OK, intent);
				// 关闭当前页面
				finish();

			}
		});

	}
  

}
