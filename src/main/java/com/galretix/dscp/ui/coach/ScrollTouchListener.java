/*
 * When the finger lifts, it starts a thread that schedules the handler's scroll; returning false
 * leaves the touch to the view's own handling.
 */
package com.galretix.dscp.ui.coach;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener  implements View.OnTouchListener {
	final CoachForStudentStudyConditionActivity activity;
	ScrollTouchListener(CoachForStudentStudyConditionActivity activity){
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			final ScrollDelayRunnable delayRunnable = new ScrollDelayRunnable(this);
			new Thread(delayRunnable).start();
			break;
		}
		return false;
	}
}
