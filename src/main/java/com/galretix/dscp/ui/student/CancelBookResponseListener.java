/*
 * Handles the reply to a booking cancellation. On failure it shows the server message as a toast.
 * On success it reads the order number, lowers the student's valid-booking count by one, and opens
 * the success screen with the booking, coach, vehicle, order number and price. It then finishes
 * the confirm screen.
 */
package com.galretix.dscp.ui.student;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class CancelBookResponseListener implements Response.Listener {
	final StudentCancelBookConfirmActivity activity;

	CancelBookResponseListener(StudentCancelBookConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;

		activity.dismissProgressDialog();
		try {
			if (!jsonObject.getBoolean("flag")) {
				Toast.makeText(activity, jsonObject.getString("message"),
						Toast.LENGTH_SHORT).show();

			} else {
				// If "results" is missing or empty, this throws a JSONException before the count
				// is changed, and the catch only prints it.
				String orderNo = jsonObject.getJSONArray("results").get(0)
						.toString();
				// Each successful reply removes exactly one booking from the cached total.
				activity.getStudentInfo().setTotalValidBook(activity.getStudentInfo().getTotalValidBook() - 1);

				Toast.makeText(activity, "取消预约成功！", Toast.LENGTH_LONG).show();

				Intent intent = new Intent(activity, StudentCancelBookSucessActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("BookInfo", activity.bookInfo);
				bundle.putString("coachName", activity.coachName);
				bundle.putString("coachVo", activity.vehicleNo);
				bundle.putString("orderNo", orderNo);
				// A null price and the literal string "null" are both passed on as "null", so the
				// next screen has only one absent-price form to check.
				if ("null".equals(activity.price) || activity.price == null) {
					bundle.putString("price", "null");
				} else {
					bundle.putString("price", activity.price);
				}
				intent.putExtras(bundle);
                // Only the presence of the extra is checked; whatever its value, the flag is
                // forwarded as true.
                if (activity.getIntent().hasExtra("isFromOrder")) {
                    intent.putExtra("isFromOrder", true);
                }
				activity.startActivity(intent);
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
