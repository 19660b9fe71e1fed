/*
 * Runs the CommonPracticeActivity practice screen with only the questions not yet done for the
 * requested paper type, supplied through findExamPaper. It sets the title to 未做练习题 once the base
 * onCreate has returned.
 */
package com.galretix.dscp.exam.ui;

import android.os.Bundle;
import android.view.View;

import com.galretix.dscp.exam.model.ExamPaperItemVO;
import com.galretix.dscp.exam.widget.ExamTitleViewFragment;
import com.dxy.xiaojialaile.R;

import java.util.List;

public class UndoPracticeActivity extends CommonPracticeActivity implements
		View.OnClickListener {
	
	@Override
	protected List<ExamPaperItemVO> findExamPaper(String paperType) {
		return m_examPaperService.getUnDoExamPaperByPaperType(paperType);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExamTitleViewFragment fragment = (ExamTitleViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title_back_view);
		fragment.setTitle("未做练习题");
	}

}
