/*
 * Answer card for sequential practice, built on BasePracticeCardActivity. A grid tap returns the
 * tapped position to the caller, and the close button returns without picking one. The clear
 * button, after confirmation, deletes every stored answer and resets each item. Both exits report
 * through the isClearAnswer extra whether a clear happened: "1" once clearAnswer has run and "0"
 * otherwise.
 */
package com.galretix.dscp.exam.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galretix.dscp.exam.model.ExamPaperItemVO;
import com.galretix.dscp.exam.service.ExamPaperService;
import com.galretix.dscp.exam.util.Constants;

import java.util.List;

/**
 * 顺序练习背题卡页面
 */
public class NormalPracticeCardActivity extends BasePracticeCardActivity {

	private ExamPaperService m_examPaperService;
	/**
	 * Once any clear runs, the flag stays "1" for the rest of this screen's life.
	 */
	String m_isClearAnswer = "0";

	final void clearAnswer() {
		for (ExamPaperItemVO o : m_examPaperItemVOs) {
			// The answer is removed by its card id before that id is reset to 0, so these steps
			// must stay in this order.
			m_examPaperService.removeAnswerById(o.getAnswerCardId());
			o.setIsCorrect(null);
			o.setAnswerCardId(0);
		}
		m_isClearAnswer = "1";
		refreshGrid();
	}

	@Override
	protected List<ExamPaperItemVO> getExamPaperItemVOs(String paperCode) {
		// paperCode is ignored and the static list in Constants is returned, so the items that
		// clearAnswer resets are the objects held in that shared list.
		return Constants.S_EXAM_PAPER_TEMP;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_btnClear.setOnClickListener(m_clearBtnClickListener);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				m_practiceCardAdapter.getItem(position);
				// The launching intent is reused as the result, so its original extras go back as
				// well, with position overwritten by the tapped index.
				Intent intent = getIntent();
				intent.putExtra("position", position);
				intent.putExtra("isClearAnswer", m_isClearAnswer);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		m_btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				intent.putExtra("isClearAnswer", m_isClearAnswer);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	View.OnClickListener m_clearBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(NormalPracticeCardActivity.this)
					.setMessage("您确定要清除吗？")
					.setTitle("提示")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// The dialog is dismissed first, and clearAnswer then
									// refreshes the grid behind it.
									clearAnswer();
								}
							})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).setCancelable(false).create().show();
		}
	};

	@Override
	protected void preInitView() {
		// The service is created in this hook rather than in onCreate, and clearAnswer needs it to
		// be set before the clear button is used.
		m_examPaperService = new ExamPaperService(this);
	}
}
