/*
 * Receives the survey statistics, stores them on the activity's survey field and writes the agree
 * and disagree counts into their labels. The progress dialog is closed whether or not a result
 * arrived.
 */
package com.galretix.dscp.ui.admin;

import com.common.lib.core.async.Callback2;
import com.galretix.dscp.model.StatisticsSurvey;
import com.dxy.xiaojialaile.R;

final class CommunitySurveyDataListener implements Callback2 {

	final AdminCommunityActivity activity;

	CommunitySurveyDataListener(AdminCommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object o) {
		StatisticsSurvey result = (StatisticsSurvey) o;
		activity.dismissProgressDialog();
		if (result != null) {
			activity.survey = result;
			// Each label is the resource word followed by the count in parentheses; an expect
			// count of 12 appends (12).
			activity.agreeText.setText(activity.getResources().getString(
					R.string.content_conmunity_survey_agree)
					+ "("
					+ result.getExpectCount() + ")");
			activity.disagreeText.setText(activity.getResources().getString(
					R.string.content_conmunity_survey_against)
					+ "("
					+ result.getNoExpectCount() + ")");
		}
	}
}
