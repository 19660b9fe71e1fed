/*
 * Parses a page of the coach's students and appends it to the fragment's list. A false "flag"
 * shows the server "message" as a toast. Otherwise "totalcount" updates the count label, each
 * entry in "results" becomes a CoachStudentInfo, and the adapter is notified. The list and the
 * empty view then trade visibility, and the load-more footer is shown only while more pages
 * remain.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.galretix.dscp.model.CoachStudentInfo;
import com.dxy.xiaojialaile.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CoachMyAllStuResponseListener implements Listener<JSONObject> {

    final CoachAllStudentFragment owner;

    CoachMyAllStuResponseListener(CoachAllStudentFragment coachAllStudentFragment) {
        this.owner = coachAllStudentFragment;
    }

    public final void onResponse(JSONObject response) {
        // All indicators are cleared first, whatever the outcome, so a false flag or a parse error
        // never leaves a spinner running.
        owner.progressLayout.setVisibility(View.GONE);
        owner.swipeLayout.setLoading(false);
        owner.swipeLayout.setRefreshing(false);
        owner.listView.removeFooterView(owner.footerView);
        try {
            response.toString();

            // A reply without "flag" throws here and skips all later parsing.
            boolean flag = response.getBoolean("flag");
            if (!flag)
                Toast.makeText(owner.getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
            else if (response.getBoolean("flag"))  {
                if (response.has("totalcount")) {
                    // The total is kept on the fragment so the paging check below and later onLoad
                    // calls can use it.
                    owner.totalCount = response.optInt("totalcount", 0);
                    owner.countView.setText(owner.getActivity().getResources().getString(R.string.tv_coach_mystu_order, owner.totalCount));
                }

                if (response.has("results")) {
                    JSONArray arr = response.getJSONArray("results");
                    for (int i = 0 ; i < arr.length(); ++i) {
                        JSONObject studentJson = arr.getJSONObject(i);
                        CoachStudentInfo student = new CoachStudentInfo();
                        // Each row also stores the total seen so far, taken from this reply when
                        // it had "totalcount".
                        student.setTotalcount(owner.totalCount);
                        student.setStudentId(studentJson.optLong("id"));
                        student.setStudentName(studentJson.optString("name"));
                        student.setSexType(studentJson.optString("sexType"));
                        student.setMtelephonenumber(studentJson.optString("mobileNo"));
                        student.setImUserId(studentJson.optString("imUserId"));
                        // The optInt and optString reads fill missing keys with defaults (0, or ""
                        // for the photo path), so a partial row is still added.
                        student.setBookCount(studentJson.optInt("bookedCount", 0));
                        student.setPhotoPath(studentJson.optString("photoPath", ""));
                        owner.students.add(student);
                    }
                    owner.adapter.notifyDataSetChanged();

                    // The check uses the whole accumulated list, not just this page, so an empty
                    // later page leaves the list visible.
                    if (owner.students.size() == 0) {
                        owner.listLayout.setVisibility(View.VISIBLE);
                        owner.swipeLayout.setVisibility(View.GONE);
                    } else {
                        owner.listLayout.setVisibility(View.GONE);
                        owner.swipeLayout.setVisibility(View.VISIBLE);

                        // Worked case with pageSize 30 and totalCount 75: at pageIndex 0, 30 is
                        // less than 75, so the footer is shown; at pageIndex 2, 90 is not less
                        // than 75, so it is removed.
                        if (owner.pageSize * (1 + owner.pageIndex) < owner.totalCount) {
                            owner.listView.addFooterView(owner.footerView);
                        } else {
                            owner.listView.removeFooterView(owner.footerView);
                        }
                    }

                }
            }
        }catch (JSONException e) {
            // A parse error only logs; rows added before the failing entry stay in the list
            // without an adapter notify.
            e.printStackTrace();
        }
    }

}
