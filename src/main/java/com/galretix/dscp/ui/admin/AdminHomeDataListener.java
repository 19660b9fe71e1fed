/*
 * Handles the JSON answer for the admin home screen. It closes the progress dialog, then shows the
 * server's message when flag is false. Otherwise it records the server timestamp on the activity
 * and fills the registration-count, student-count and count-time labels from the answer.
 */
package com.galretix.dscp.ui.admin;

import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.util.DateFormatUtils;
import com.dxy.xiaojialaile.R;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

final class AdminHomeDataListener implements Response.Listener<JSONObject> {

	final AdminNewHomeActivity activity;

	AdminHomeDataListener(AdminNewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject response) {

		activity.dismissProgressDialog();
		try {
			boolean flag = response.getBoolean("flag");
			if (!flag) {
				String message = response.getString("message");
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			} else {

				/**
				 * 服务器时间格式：毫秒数
				 */
				activity.startTime = response.optLong("timestamp",System.currentTimeMillis());
				
				// result is optional. Without it only the count-time label changes, and optString
				// gives an empty string for a missing count.
				if(response.has("result")){
					JSONObject result = response.getJSONObject("result");
					
					activity.incomeStatisticsPeopleText.setText(activity.getResources().getString(R.string.admin_year_personcount, result.optString("registrationNum")));
					activity.studentStatisticsPeopleText.setText(activity.getResources().getString(R.string.admin_school_personcount, result.optString("studentNum")));
				}
				// The label shows the day before startTime: 1000L*60*60*24 = 86,400,000 ms is
				// subtracted, so a timestamp of 2,000,000,000,000 becomes 1,999,913,600,000; the L
				// keeps the product in long arithmetic.
				activity.stopTimeText.setText(activity
						.getResources()
						.getString(
								R.string.admin_index_counttime,
								DateFormatUtils.formatChineseDate(new Date(
										activity.startTime
												- (1000L * 60 * 60 * 24)))));
			}
		} catch (JSONException e) {
			// A missing flag, a missing message when flag is false, or a result that is not an
			// object ends here, and any labels not yet set keep their old text.
			e.printStackTrace();
		}
	}
}
