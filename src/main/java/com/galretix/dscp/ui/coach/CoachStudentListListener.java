/*
 * Turns a student list response into CoachStudentInfo items appended to a list the caller owns. It
 * then refreshes the caller's adapter, count text and empty view. The loader supplies the context
 * and the progress dialog, which is dismissed before parsing.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.model.CoachStudentInfo;
import com.dxy.xiaojialaile.R;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CoachStudentListListener implements Response.Listener {
    final CoachStudentListLoader loader;
    private final TextView countView;
    private final BaseAdapter adapter;
    private final List studentList;
    private final TextView emptyView;

    /**
     * The list, adapter and views come from the caller of loadStudents. This listener only appends
     * and never clears, so the caller decides whether pages accumulate.
     */
    CoachStudentListListener(CoachStudentListLoader loader, TextView countView, List studentList, BaseAdapter adapter, TextView emptyView) {
        this.loader = loader;
        this.countView = countView;
        this.studentList = studentList;
        this.adapter = adapter;
        this.emptyView = emptyView;
    }

    @Override
    public final void onResponse(Object responseObj) {
        JSONObject response = (JSONObject) responseObj;
        try {
            response.toString();
            this.loader.dismissProgressDialog();
            // A false flag shows the server's message. getString throws if message is missing, and
            // that exception is caught and only logged.
            if (!response.getBoolean("flag")) {
                Toast.makeText(this.loader.context, response.getString("message"), Toast.LENGTH_SHORT).show();
                return;
            } else if (response.getBoolean("flag")) {
                int totalCount = 0;
                // Without totalcount the count text is left as it was, and each item gets a total
                // of 0.
                if (response.has("totalcount")) {
                    totalCount = response.optInt("totalcount", 0);
                    // The total is passed as the single format argument of tv_coach_mystu_order.
                    this.countView.setText(this.loader.context.getResources().getString(R.string.tv_coach_mystu_order, new Object[]{Integer.valueOf(
                            totalCount)}));
                }
                if (response.has("results")) {
                    JSONArray results = response.getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject res = results.getJSONObject(i);
                        CoachStudentInfo info = new CoachStudentInfo();
                        info.setTotalcount(totalCount);
                        info.setStudentId(res.optLong("id"));
                        info.setStudentName(res.optString("name"));
                        info.setSexType(res.optString("sexType"));
                        info.setMtelephonenumber(res.optString("mobileNo"));
                        info.setImUserId(res.optString("imUserId"));
                        // A missing bookDate reads as 0, which gives the epoch as the start date.
                        long bookDate = res.optLong("bookDate");
                        info.setStartDate(new Date(bookDate));
                        info.setBookCount(res.optInt("bookedCount", 0));
                        info.setPhotoPath(res.optString("photoPath", ""));
                        this.studentList.add(info);
                    }
                    this.adapter.notifyDataSetChanged();
                    // The empty view shows when the list is still empty after appending, for
                    // example on a first page with an empty results array. A response without
                    // results leaves all views unchanged.
                    if (this.studentList.size() == 0) {
                        this.emptyView.setVisibility(View.VISIBLE);
                        return;
                    }
                    this.emptyView.setVisibility(View.GONE);
                    return;
                }
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
