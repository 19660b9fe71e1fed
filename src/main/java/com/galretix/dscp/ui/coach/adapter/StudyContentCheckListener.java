/*
 * Forwards a grid checkbox change to StudyContentAdapter.setItemChecked for the captured position.
 * It then passes the adapter's rebuilt selectedPositions string to the hosting activity.
 * setItemChecked must run first so that the string already reflects this change.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.widget.CompoundButton;

import com.galretix.dscp.ui.coach.CoachForStudentStudyConditionActivity;

final class StudyContentCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	private final int position;

	final StudyContentAdapter adapter;

	StudyContentCheckListener(StudyContentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 监听选中状态
		adapter.setItemChecked(position, isChecked);
		// The adapter's context must be a CoachForStudentStudyConditionActivity, otherwise this
		// cast throws ClassCastException.
		CoachForStudentStudyConditionActivity activity = (CoachForStudentStudyConditionActivity) adapter.context;
		activity.setLearningItems(adapter.selectedPositions);
	}

}
