/*
 * Receives the survey statistics loaded for CoachCommunityActivity. It closes the progress dialog,
 * keeps the result in the activity's survey field, and writes the agree and against labels with
 * their counts in parentheses. For example, an expect count of 12 shows the agree label followed
 * by "(12)". A null result only closes the dialog and leaves the labels as they were.
 */
package com.galretix.dscp.ui.coach;

import com.common.lib.core.async.Callback2;
import com.galretix.dscp.model.StatisticsSurvey;
import com.dxy.xiaojialaile.R;

final class SurveyResultCallback
  implements Callback2
{
  final CoachCommunityActivity activity;

  SurveyResultCallback(CoachCommunityActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(Object result)
  {
    StatisticsSurvey statisticsSurvey = (StatisticsSurvey)result;
    this.activity.dismissProgressDialog();
    if (statisticsSurvey != null)
    {
      this.activity.survey = statisticsSurvey;
      StringBuilder agreeText = new StringBuilder(String.valueOf(this.activity.getResources().getString(R.string.content_conmunity_survey_agree))).append("(").append(statisticsSurvey.getExpectCount()).append(")");
      this.activity.agreeText.setText(agreeText.toString());
      StringBuilder againstText = new StringBuilder(String.valueOf(this.activity.getResources().getString(R.string.content_conmunity_survey_against))).append("(").append(statisticsSurvey.getNoExpectCount()).append(")");
      this.activity.disagreeText.setText(againstText.toString());
    }
  }
}
