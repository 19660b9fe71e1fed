/*
 * Shows an answer-sheet grid for one paper. onCreate reads the paper code and current position
 * from the launching intent, binds the widgets, fills the grid from a list the subclass supplies,
 * then writes a tally of right, wrong and undone items. Subclasses provide the list through
 * getExamPaperItemVOs and get an early hook through preInitView. refreshGrid reloads the list,
 * adapter and tally together, and the close button finishes the screen.
 */
package com.galretix.dscp.exam.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretix.dscp.exam.model.ExamPaperItemVO;
import com.galretix.dscp.exam.ui.adapter.PracticeCardAdapter;
import com.dxy.xiaojialaile.R;

import java.util.List;

public abstract class BasePracticeCardActivity extends Activity {

	protected GridView mGridView;

	protected TextView m_btnClear;

	protected LinearLayout m_btnClose;

	List<ExamPaperItemVO> m_examPaperItemVOs;

	protected PracticeCardAdapter m_practiceCardAdapter;

	protected String m_paperCode;

	protected TextView m_textViewProgress;

	protected int m_position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_activity_question_card);
		// preInitView runs after setContentView but before the extras are read and before initView
		// binds the fields, so a subclass cannot rely on m_paperCode or the widgets here.
		preInitView();
		// getExtras returns null when the intent carries no extras, and it is dereferenced
		// directly on the next line.
		Bundle extras = getIntent().getExtras();
		m_paperCode = extras.getString("PaperCode");
		m_position = extras.getInt("position");

		initView();
		initAdapter();
		// This must come after initAdapter, because it reads m_examPaperItemVOs and initAdapter is
		// what fills that list.
		getProgressInfo();
	}

	private void initView() {
		m_btnClear = (TextView) this.findViewById(R.id.btn_clear);
		m_btnClose = (LinearLayout) this.findViewById(R.id.btn_close);
		mGridView = (GridView) this.findViewById(R.id.gridview_item);
		m_textViewProgress = (TextView) this
				.findViewById(R.id.textview_progress);

		m_btnClose.setOnClickListener(m_closeBtnClickListener);

	}

	/**
	 * Items whose isCorrect is "1" count as right and "0" as wrong; any other value, null
	 * included, counts as undone. Example: 10 items with six "1" and two "0" give 6 right, 2 wrong
	 * and 10 - 8 = 2 undone.
	 */
	protected void getProgressInfo() {
		int sum = m_examPaperItemVOs.size();
		int correctSum = 0;
		int wrongSum = 0;
		for (ExamPaperItemVO v : m_examPaperItemVOs) {
			if ("1".equals(v.getIsCorrect())) {
				correctSum++;
			}
			if ("0".equals(v.getIsCorrect())) {
				wrongSum++;
			}
		}
		String string = "答对<font color='blue'>"
				+ correctSum
				+ "</font>"
				+ "<font color='red'>&nbsp;&nbsp;"
				+ "答错"
				+ wrongSum
				+ "</font>"
				+ " &nbsp;&nbsp;未做"
				+ (sum - (correctSum + wrongSum));
		// Html.fromHtml turns the font tags into coloured spans, with the right count in blue and
		// the wrong count in red.
		m_textViewProgress.setText(Html.fromHtml(string));
	}
	

	/**
	 * Unlike initAdapter, this also recomputes the tally, so it is the one to call after answers
	 * change.
	 */
	protected void refreshGrid() {
		m_examPaperItemVOs = this.getExamPaperItemVOs(m_paperCode);
		m_practiceCardAdapter = new PracticeCardAdapter(this,
				m_examPaperItemVOs, m_position);
		mGridView.setAdapter(m_practiceCardAdapter);
		getProgressInfo();
	}

	protected void initAdapter() {
		m_examPaperItemVOs = this.getExamPaperItemVOs(m_paperCode);
		m_practiceCardAdapter = new PracticeCardAdapter(this,
				m_examPaperItemVOs, m_position);
		mGridView.setAdapter(m_practiceCardAdapter);
	}
	/**
	 * Finishes without setting a result.
	 */
	View.OnClickListener m_closeBtnClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			BasePracticeCardActivity.this.finish();
		}
	};
	protected abstract List<ExamPaperItemVO> getExamPaperItemVOs(
			String paperCode);

	protected abstract void preInitView();
}
