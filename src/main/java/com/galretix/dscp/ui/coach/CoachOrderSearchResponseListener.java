/*
 * Turns an order search reply into CoachOrderInfo rows appended to the owner's orderList. Rows are
 * parsed only when "flag" is true and "result" is null. Placeholder text replaces null names, and
 * the booking date is formatted for display. It then switches between the no-data view and the
 * order layout, gives the adapter a reference time, and refreshes it.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;

import com.android.volley.Response.Listener;
import com.galretix.dscp.model.CoachOrderInfo;
import com.galretix.dscp.util.ToastUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CoachOrderSearchResponseListener implements Listener<JSONObject> {

	final CoachOrderSearchActivity owner;

	CoachOrderSearchResponseListener(CoachOrderSearchActivity coachOrderSearchActivity) {
        this.owner = coachOrderSearchActivity;
    }

    public final void onResponse(JSONObject response) {
        owner.dismissProgressDialog();
        try {
            // "results" is read as a string and parsed again into a JSONArray.
            if ((response.getBoolean("flag")) && (response.isNull("result"))) {
                JSONArray arr = new JSONArray(response.getString("results"));
                for (int i = 0; i < arr.length(); ++i) {
                    JSONObject subJson = arr.getJSONObject(i);
                    CoachOrderInfo orderInfo = new CoachOrderInfo();

                    orderInfo.setOrderId(subJson.getString("bookedNo"));

                    // getString on a JSON null yields the text "null", so this comparison catches
                    // nulls and shows the deleted-account label instead.
                    if (subJson.getString("packageName").equals("null"))
                        orderInfo.setBookPackageName("该学员账号已被删除!");
                    else
                        orderInfo.setBookPackageName(subJson.getString("packageName"));

                    if (subJson.getString("studentName").equals("null"))
                        orderInfo.setBookStudentName("未知");
                    else
                        orderInfo.setBookStudentName(subJson.getString("studentName"));

                    orderInfo.setBookStudentSex(subJson.getString("sexType"));
                    // Every parsed order starts with status 0 here; the server's "status" goes to
                    // the subject status instead.
                    orderInfo.setOrderStatus(0);
                    orderInfo.setConfirmed(subJson.getInt("confirmed"));
                    orderInfo.setBookTimeQuantumBegin(subJson.getString("timeQuantumBeg"));
                    orderInfo.setBookTimeQuantumEnd(subJson.getString("timeQuantumEnd"));
                    orderInfo.setPrice(subJson.getString("price"));
                    orderInfo.setSourceId(subJson.getInt("sourceId"));
                    orderInfo.setStudentId(subJson.optLong("studentId"));
                    orderInfo.setSubjectStatus(subJson.optString("status", ""));
                    // bookDate is epoch milliseconds: the raw value is kept for time math and a
                    // formatted copy for display.
                    long bookDate = subJson.getLong("bookDate");
                    orderInfo.setBookTime(bookDate);
                    // The format uses the device's default time zone, so 0 millis shows as
                    // 1970/01/01 in UTC or any zone east of it.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                    orderInfo.setBookDate(sdf.format(new Date(bookDate)));
                    // Rows are appended and orderList is not cleared here, so rows already in the
                    // list stay.
                    owner.orderList.add(orderInfo);
                }
            }
            // This branch also runs when flag is false; an empty list then shows the no-data view.
            if (owner.orderList.size() > 0) {
                owner.noDataView.setVisibility(View.GONE);
                owner.orderInfoLayout.setVisibility(View.VISIBLE);
            } else {
                owner.noDataView.setVisibility(View.VISIBLE);
                owner.orderInfoLayout.setVisibility(View.GONE);
            }

            // The server "timestamp" is preferred as "now" for the adapter, and the device clock
            // is used only when the reply lacks it.
            owner.adapter.setNowMillis(response.optLong("timestamp", System.currentTimeMillis()));
            owner.adapter.notifyDataSetChanged();

            String listLog = "listOrder:->" + String.valueOf(owner.orderList);
        } catch (JSONException e) {
            // A missing required key, such as bookedNo or confirmed, stops the loop. Rows already
            // added stay in the list, but the views and adapter are not updated.
            e.printStackTrace();
            ToastUtils.show(owner.context, "数据解析错误！");
        }
    }
}
