/*
 * Handles the outcome of a survey vote for CoachCommunityActivity. After closing the progress
 * dialog, a result whose flag is true updates the agree count when the submitted param's result is
 * "1", and the disagree count for any other value. A null result or a false flag shows a long
 * toast saying the user has already voted.
 */
package com.galretix.dscp.ui.coach;

import android.widget.Toast;

import com.common.lib.core.async.Callback2;
import com.galretix.dscp.model.ReturnDataInfo;
import com.galretix.dscp.model.StatisticsSurveyParam;

final class VoteResultCallback
  implements Callback2
{
  final CoachCommunityActivity activity;
  private final StatisticsSurveyParam param;

  VoteResultCallback(CoachCommunityActivity activity, StatisticsSurveyParam param)
  {
    this.activity = activity;
    this.param = param;
  }

  @Override
  public final void onResult(Object result)
  {
    ReturnDataInfo returnDataInfo = (ReturnDataInfo)result;
    this.activity.dismissProgressDialog();
    if ((returnDataInfo != null) && (returnDataInfo.isFlag()))
    {
      if ("1".equals(this.param.getResult()))
        CoachCommunityActivity.updateAgreeCount(this.activity);
      else
        CoachCommunityActivity.updateDisagreeCount(this.activity);
    }
    else
    {
      Toast.makeText(this.activity, "当前用户已经投票，不能重复投票！", Toast.LENGTH_LONG).show();
    }
  }
}
