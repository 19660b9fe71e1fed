/*
 * Counts down an exam, writes the remaining minutes and seconds to a TextView on every tick, and
 * calls an ExamTimerCallback when time runs out. setTimeView and setFinishedCallback must be
 * called before start(), because onTick and onFinish use both without null checks.
 */
package com.galretix.dscp.exam.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 计时器
 * 
 * 
 */
public class ExamTimeCounter extends CountDownTimer {

	private static final int SECONDS_PER_HOUR = 60 * 60;
	private static final int SECONDS_PER_MINUTE = 60;

	private long totalSeconds = 0;
	private long seconds = 0;
	private long unusedSeconds = 0;
	private long minutesPart = 0;
	private long unusedMinutes = 0;

	private TextView mTimeView;
	private ExamTimerCallback m_examTimerCallBack;

	/**
	 * @param millisInFuture
	 *            The number of millis in the future from the call to start()
	 *            until the countdown is done and onFinish() is called.
	 * @param countDownInterval
	 *            The interval along the way to receive onTick(long) callbacks.
	 */
	public ExamTimeCounter(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
		m_examTimerCallBack.onFinished();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the partial second, e.g. 125999 ms gives 125 s, shown as "02:05";
		// 7 s shows "00:07".
		totalSeconds = (millisUntilFinished / 1000);

		if (totalSeconds < SECONDS_PER_MINUTE) {
			mTimeView.setText(new StringBuilder().append("00").append(
					":").append(
					totalSeconds < 10 ? "0" + totalSeconds : totalSeconds).toString());
		} else if (totalSeconds < SECONDS_PER_HOUR) {
			// Minutes are zero-padded only below 10, so 754 s shows "12:34". At one hour or more
			// neither branch runs, and the view keeps its last text.
			seconds = totalSeconds % SECONDS_PER_MINUTE; // 剩余秒
			minutesPart = totalSeconds / SECONDS_PER_MINUTE; // 剩余整数分钟部分

			if (seconds == 0) {
				mTimeView.setText(new StringBuilder().append(
						minutesPart < 10 ? "0" + minutesPart : minutesPart)
						.append(":").append("00").toString());
			} else {
				mTimeView.setText(new StringBuilder()
						.append(minutesPart < 10 ? "0" + minutesPart
								: minutesPart)
						.append(":")
						.append(seconds < 10 ? "0" + seconds : seconds).toString());
			}
		}
	}

	public void setFinishedCallback(ExamTimerCallback callback) {
		m_examTimerCallBack = callback;
	}

	public void setTimeView(TextView timeView) {
		mTimeView = timeView;
	}
}
