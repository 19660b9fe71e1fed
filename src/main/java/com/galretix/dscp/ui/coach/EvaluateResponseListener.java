/*
 * Handles an evaluation-list response for EvaluateListFragment. It first clears the progress
 * dialog, both swipe indicators and the footer. When flag is true, it updates totalCount and the
 * activity's count label, adds the footer back if pages remain, and appends each results entry to
 * the shared static list. It also shows the average score in the activity's rating bar and score
 * text. When flag is false, it shows the server message. A JSONException is printed and stops the
 * remaining steps.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.model.StudentEvaluateInfo;
import com.dxy.xiaojialaile.R;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EvaluateResponseListener
  implements Response.Listener
{
  final EvaluateListFragment fragment;

  EvaluateResponseListener(EvaluateListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(Object object)
  {
    JSONObject response = (JSONObject)object;
    response.toString();
    this.fragment.activity.dismissProgressDialog();
    this.fragment.refreshLayout.setRefreshing(false);
    this.fragment.refreshLayout.setLoading(false);
    this.fragment.listView.removeFooterView(this.fragment.footerView);
    try
    {
      if (!response.getBoolean("flag"))
      {
        Toast.makeText(this.fragment.getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
      }
      else if (response.getBoolean("flag"))
      {
        if (response.has("totalcount"))
        {
          // optInt falls back to 0 when the value can't be read as a number, and the footer check
          // below then treats the list as complete.
          this.fragment.totalCount = response.optInt("totalcount", 0);
          TextView countView = (TextView)this.fragment.getActivity().findViewById(R.id.tv_student_evaluate);
          if (countView != null)
            this.fragment.activity.setSpannedCount(countView, this.fragment.totalCount, "评论");
          // Example: pageSize 30, pageIndex 1 and totalCount 70 give 60 < 70, so the footer stays
          // for a third page.
          if (this.fragment.pageSize * (1 + this.fragment.pageIndex) < this.fragment.totalCount)
            this.fragment.listView.addFooterView(this.fragment.footerView);
          else
            this.fragment.listView.removeFooterView(this.fragment.footerView);
        }
        if (response.has("results"))
        {
          JSONArray results = response.getJSONArray("results");
          for (int i = 0; i < results.length(); i++)
          {
            JSONObject itemObject = results.getJSONObject(i);
            StudentEvaluateInfo evaluateInfo = new StudentEvaluateInfo();
            evaluateInfo.setComment(itemObject.optString("comment"));
            // A missing starNum or createTime reads as 0; createTime is epoch milliseconds.
            evaluateInfo.setStarNum(itemObject.optInt("starNum"));
            evaluateInfo.setCreateTime(new Date(itemObject.optLong("createTime")));
            EvaluateListFragment.evaluateItems.add(evaluateInfo);
          }
          this.fragment.adapter.notifyDataSetChanged();
          // This checks the accumulated list, so an empty later page keeps earlier rows visible.
          if (EvaluateListFragment.evaluateItems.size() == 0)
            this.fragment.emptyView.setVisibility(View.VISIBLE);
          else
            this.fragment.emptyView.setVisibility(View.GONE);
        }
        if (response.has("evalScore"))
        {
          RatingBar ratingBar = (RatingBar)this.fragment.getActivity().findViewById(R.id.ratingbar_coach_eva_average);
          // An empty, null or non-numeric score gives 0.
          float evalScore = (float)response.optDouble("evalScore", 0);
          ratingBar.setRating(evalScore);
          TextView scoreView = (TextView)this.fragment.getActivity().findViewById(R.id.tv_coach_score);
          String scoreFormat = this.fragment.getActivity().getResources().getString(R.string.count_coach_score);
          // The string resource is a format pattern, filled with the score as a Float.
          scoreView.setText(String.format(scoreFormat, Float.valueOf(evalScore)));
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
