/*
 * Handles a complaint-list response for ComplainListFragment. It first clears the progress dialog,
 * both swipe indicators and the footer. When flag is true, it stores totalcount, updates the
 * activity's count label, adds the footer back if more pages remain, and appends each results
 * entry to the shared static list. When flag is false, it shows the server message. A
 * JSONException from a missing or mistyped field is printed and stops the remaining steps, and
 * rows already appended stay in the list.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.model.StudentComplainItem;
import com.dxy.xiaojialaile.R;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ComplainResponseListener
  implements Response.Listener
{
  final ComplainListFragment fragment;

  ComplainResponseListener(ComplainListFragment fragment)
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
          TextView countView = (TextView)this.fragment.getActivity().findViewById(R.id.tv_student_complain);
          this.fragment.totalCount = response.getInt("totalcount");
          if (countView != null)
            this.fragment.activity.setSpannedCount(countView, this.fragment.totalCount, "投诉");
          // Example: pageSize 30, pageIndex 0 and totalcount 45 give 30 < 45, so the footer marks
          // another page. At pageIndex 1, 60 is not below 45, so the footer is removed.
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
            StudentComplainItem complainItem = new StudentComplainItem();
            String comment = itemObject.optString("comment", "");
            // The literal text "null" is shown as an empty complaint.
            if ("null".equals(comment))
              comment = "";
            complainItem.setComplainContent(comment);
            // createTime is read as epoch milliseconds; a missing value gives 0.
            complainItem.setComplainTime(new Date(itemObject.optLong("createTime")));
            complainItem.setAnswerContent(itemObject.optString("answer"));
            complainItem.setAnswerTime(new Date(itemObject.optLong("createTime")));
            String typeNames = itemObject.optString("complainTypeNames", "");
            if ("null".equals(typeNames))
              typeNames = "";
            complainItem.setComplainItem(typeNames);
            ComplainListFragment.complainItems.add(complainItem);
          }
          this.fragment.adapter.notifyDataSetChanged();
          // The empty view follows the whole accumulated list, not just this page.
          if (ComplainListFragment.complainItems.size() == 0)
            this.fragment.emptyView.setVisibility(View.VISIBLE);
          else
            this.fragment.emptyView.setVisibility(View.GONE);
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
