/*
 * Applies a coach search reply to StudentCoachBookFragment, closing the loading dialog first
 * whatever the reply holds.
 */
package com.galretix.dscp.ui.student;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//搜索时网络请求返回结果
final class CoachSearchResponseListener
  implements Response.Listener<JSONObject>
{
  final StudentCoachBookFragment fragment;

  CoachSearchResponseListener(StudentCoachBookFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(JSONObject response)
  {
    String str1 = "byCoach search response :  " + response.toString();
    this.fragment.dismissLoadingDialog();
    try
    {
      boolean flag = response.getBoolean("flag");
      if (!flag)
      {
        Toast.makeText(this.fragment.getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
      }
      else
      {
        this.fragment.searchAlertText.setText("搜索结果：");
        // A missing totalcount reads as 0, which shows the no-results text. Results are parsed
        // only when the count is non-zero and a results array exists.
        this.fragment.totalCount = response.optInt("totalcount", 0);
        if (this.fragment.totalCount == 0)
        {
          this.fragment.searchAlertText.setText("搜索结果：搜索不到相关内容");
        }
        else if (response.has("results"))
        {
          JSONArray results = response.getJSONArray("results");
          this.fragment.parseCoachList(results, true);
        }
      }
    }
    catch (JSONException e)
    {
      // A parse error is only printed; the dialog has already been closed.
      e.printStackTrace();
    }
  }
}
