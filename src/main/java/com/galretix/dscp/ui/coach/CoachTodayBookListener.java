/*
 * Counts the students booked across every time slot of today's coach bookings and shows the total
 * as the appointment badge on the home grid.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.galretix.dscp.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CoachTodayBookListener implements Response.Listener {
    final CoachNewHomeActivity activity;

    CoachTodayBookListener(CoachNewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object object) {
        JSONObject response = (JSONObject) object;

        try {
            if (response.getBoolean("flag")) {
                JSONArray coachBook = response.getJSONObject("result").getJSONArray("coachBookAtimeInfo");
                int count = coachBook.length();
                // With no time slots, the badge is not touched.
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        int countStudent = coachBook.getJSONObject(i).getJSONArray("studentList").length();
                        if (countStudent > 0) {
                            // The count is added to activity.requestCount rather than replacing
                            // it, so it builds on whatever that field already held. Slots with 2,
                            // 0 and 3 students add 5.
                            activity.requestCount = countStudent + activity.requestCount;
                        }
                    }
                    activity.gridAdapter.setAppointmentCount(activity.requestCount);
                    activity.gridAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            // A missing key in the response stops parsing here and shows a parse-error toast.
            e.printStackTrace();
            ToastUtils.show(activity, "数据解析错误！");
        }
    }
}
