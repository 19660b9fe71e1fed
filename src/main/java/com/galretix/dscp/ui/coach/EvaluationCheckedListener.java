/*
 * Reacts to the attendance radio group on CoachForStudentStudyConditionActivity. The first button
 * shows evaluateContent, hides shuangyueAlert and sets type to 1. The second hides
 * evaluateContent, shows shuangyueAlert and sets type to 2. Any other id changes nothing.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;
import android.widget.RadioGroup;

import com.dxy.xiaojialaile.R;

final class EvaluationCheckedListener implements RadioGroup.OnCheckedChangeListener{

	final CoachForStudentStudyConditionActivity activity;
	
	EvaluationCheckedListener(CoachForStudentStudyConditionActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_coach_eva_come:
			activity.evaluateContent.setVisibility(View.VISIBLE);
			activity.type = 1;
			activity.shuangyueAlert.setVisibility(View.GONE);
			break;
		case R.id.rb_coach_eva_nocome:
			activity.evaluateContent.setVisibility(View.GONE);
			activity.shuangyueAlert.setVisibility(View.VISIBLE);
			activity.type = 2;
			break;
		}
	}
}
