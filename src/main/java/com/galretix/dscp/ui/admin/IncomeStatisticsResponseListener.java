/*
 * Turns the income statistics response into AdminIncomeStatisticsInfo rows in the activity's
 * incomeList, then refreshes the adapter and the no-data label. The list is cleared first, so each
 * response replaces the earlier rows. A false "flag" shows the server's "message" in a toast
 * instead. Each row is formatted through AdminIncomeStatisticsActivity.formatIncomeInfo using the
 * mode and index the listener was built with.
 */
package com.galretix.dscp.ui.admin;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.model.AdminIncomeStatisticsInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class IncomeStatisticsResponseListener implements Response.Listener<JSONObject> {
    final AdminIncomeStatisticsActivity activity;
    /**
     * Fixed at construction, so each request's listener formats rows for the query it was sent
     * with.
     */
    private final int queryIndex;

    private final int queryMode;

    IncomeStatisticsResponseListener(AdminIncomeStatisticsActivity activity, int queryMode, int queryIndex) {
        this.activity = activity;
        this.queryMode = queryMode;
        this.queryIndex = queryIndex;
    }

    @Override
    public final void onResponse(JSONObject response) {
        activity.dismissProgressDialog();
        response.toString();
        // Cleared before parsing, so a failed flag leaves the screen empty rather than showing
        // stale rows.
        activity.incomeList.clear();
        try {
            // When flag is false, the server message is shown and refreshing is stopped on
            // this path.
            if (!response.getBoolean("flag")) {
                // Notifying the adapter shows the cleared list.
                activity.adapter.notifyDataSetChanged();
                activity.swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
            } else {
                // When "results" is absent, the list stays empty and the no-data label keeps its
                // previous visibility.
                if (response.has("results")) {
                    JSONArray results = response.getJSONArray("results");
                    int size = results.length();
                    for (int i = 0; i < size; ++i) {
                        JSONObject result = results.getJSONObject(i);
                        AdminIncomeStatisticsInfo info = new AdminIncomeStatisticsInfo();
                        // optString returns "" for a missing key, so an incomplete row gets empty
                        // fields instead of throwing.
                        info.setDay(result.optString("day"));
                        info.setMonth(result.optString("month"));
                        info.setYear(result.optString("year"));
                        info.setTimeNum(result.optString("timeNum"));
                        info.setTimeMoney(result.optString("timeMoney"));
                        info.setTraditionNum(result.optString("traditionNum"));
                        info.setTraditionMoney(result.optString("traditionMoney"));
                        AdminIncomeStatisticsActivity.formatIncomeInfo(info, queryMode, queryIndex);
                        activity.incomeList.add(info);
                    }
                    activity.adapter.notifyDataSetChanged();
                    // An empty results array shows the no-data label.
                    if (activity.incomeList.size() == 0) {
                        activity.noDataText.setVisibility(View.VISIBLE);
                    } else {
                        activity.noDataText.setVisibility(View.GONE);
                    }
                }
                activity.swipeRefreshLayout.setRefreshing(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
