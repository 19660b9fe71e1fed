/*
 * Handles the answer to a survey vote. On success it updates the agree or disagree count, chosen
 * by the result value in the parameters that were sent. A null or failed answer shows a fixed long
 * toast.
 */
package com.galretix.dscp.ui.admin;

import android.widget.Toast;

import com.common.lib.core.async.Callback2;
import com.galretix.dscp.model.ReturnDataInfo;
import com.galretix.dscp.model.StatisticsSurveyParam;

final class CommunityVoteListener implements Callback2 {

	final AdminCommunityActivity activity;
	private final StatisticsSurveyParam surveyParam;

	CommunityVoteListener(AdminCommunityActivity activity, StatisticsSurveyParam param) {
		this.activity = activity;
		this.surveyParam = param;
	}
	
	@Override
	public final void onResult(Object o) {
		ReturnDataInfo result = (ReturnDataInfo) o;
		activity.dismissProgressDialog();
		if (result != null && result.isFlag()) {
			// Only the string 1 counts as agree. Any other value, including null, updates the
			// disagree count.
			if ("1".equals(surveyParam.getResult())) {
				AdminCommunityActivity.updateAgreeCount(activity);
			} else {
				AdminCommunityActivity.updateDisagreeCount(activity);
			}
		} else {
			Toast.makeText(activity, "当前用户已经投票，不能重复投票！", Toast.LENGTH_LONG).show();
		}
	}
}
