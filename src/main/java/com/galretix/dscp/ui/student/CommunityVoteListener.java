/*
 * Callback for a vote submission. A null or failed result is reported with the already-voted
 * toast. On success it refreshes either the agree count or the disagree count, depending on the
 * vote that was sent.
 */
package com.galretix.dscp.ui.student;

import android.widget.Toast;

import com.galretix.dscp.model.ReturnDataInfo;
import com.galretix.dscp.model.StatisticsSurveyParam;

final class CommunityVoteListener implements com.common.lib.core.async.Callback2 {
	final StudentCommunityActivity activity;
	private final StatisticsSurveyParam statisticsParam;

	CommunityVoteListener(StudentCommunityActivity activity,
			StatisticsSurveyParam statisticsParam) {
		this.activity = activity;
		this.statisticsParam = statisticsParam;
	}

	@Override
	public void onResult(Object obj) {
		ReturnDataInfo result = (ReturnDataInfo) obj;
		activity.dismissProgressDialog();
		if (result == null || !result.isFlag()) {
			Toast.makeText(activity, "当前用户已经投票，不能重复投票！",
					Toast.LENGTH_LONG).show();
		} else {
			// Only "1" takes the agree branch; any other result value, including null, refreshes
			// the disagree count.
			if ("1".equals(statisticsParam.getResult())) {
				StudentCommunityActivity.showAgreeCount(activity);
			} else {
				StudentCommunityActivity.showDisagreeCount(activity);
			}
		}
	}
}
