/*
 * On message 0, smooth-scrolls the study screen's scroll view down to the summed heights of the
 * personal-info and study-content layouts; heights of 300 and 500 px give y = 800.
 */
package com.galretix.dscp.ui.coach;

import android.os.Handler;
import android.os.Message;

final class ScrollPositionHandler extends Handler{
	final CoachForStudentStudyConditionActivity activity;
	ScrollPositionHandler(CoachForStudentStudyConditionActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 滚动到个人信息与学习内容之后的位置
			int personHeight = activity.personInfoLayout.getHeight();
			int studyHeight = activity.studyContentLayout.getHeight();
			int count = personHeight + studyHeight;
			activity.scrollView.smoothScrollTo(0, count);
			break;
		default:
			break;
		}
	}

}
