/*
 * Handles answers during a simulated exam: each pick is passed to the hosting activity, and then
 * the fragment moves on to the next question.
 */
package com.galretix.dscp.exam.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.galretix.dscp.exam.db.entity.TExamQuestionItem;
import com.galretix.dscp.exam.ui.ISimulatedExamActivity;

public class SimulatedExamFragment extends BasePracticeFragment {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onMultipleChoiceOnClicked(String answer, View view) {
		((ISimulatedExamActivity)getActivity()).onFinishedAnswer(answer);
		moveToNext();
	}

	@Override
	protected void onSingleSelectOnClicked(String answer, View view) {
		// Each radio button's tag holds its question item, and the item's index picks the selected
		// icon drawn at the button's left.
		TExamQuestionItem tag = (TExamQuestionItem) view.getTag();
		((RadioButton) view).setCompoundDrawables(getDrawableById(selectedIcon[tag.index]), null, null, null);
		
		((ISimulatedExamActivity)getActivity()).onFinishedAnswer(answer);
		moveToNext();
	}
}
