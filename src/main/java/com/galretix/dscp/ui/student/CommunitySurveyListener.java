/*
 * Callback for an asynchronous survey-statistics load. It always dismisses the progress dialog.
 * When a result arrives, it stores the result on the activity and labels the agree and disagree
 * texts with their counts.
 */
package com.galretix.dscp.ui.student;

import com.galretix.dscp.model.StatisticsSurvey;
import com.dxy.xiaojialaile.R;

final class CommunitySurveyListener implements com.common.lib.core.async.Callback2 {
	final StudentCommunityActivity activity;

	CommunitySurveyListener(StudentCommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object obj) {
		StatisticsSurvey statisticsSurvey = (StatisticsSurvey) obj;
		activity.dismissProgressDialog();
		// A null result leaves both the stored survey and the labels unchanged.
		if (statisticsSurvey != null) {
            activity.survey = statisticsSurvey;
            // Builds label text plus count in parentheses; for example, a label "X" with an expect
            // count of 12 becomes "X(12)".
            activity.agreeText.setText(new StringBuilder(String.valueOf(activity.getResources()
                    .getString(R.string.content_conmunity_survey_agree)))
                    .append("(").append(statisticsSurvey.getExpectCount())
                    .append(")").toString());
            activity.disagreeText.setText(new StringBuilder(String
                    .valueOf(activity.getResources().getString(
                            R.string.content_conmunity_survey_against)))
                    .append("(").append(statisticsSurvey.getNoExpectCount())
                    .append(")").toString());
		}
	}
}
