/*
 * Callback that ExamTimeCounter invokes from onFinish when the countdown ends.
 */
package com.galretix.dscp.exam.widget;

public interface ExamTimerCallback {
	public void onFinished();
}
