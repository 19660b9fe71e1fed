/*
 * Success path of the summary fetch: closes the progress dialog, shows the server message when
 * flag is false, and otherwise passes the results array to loadSummaries.
 */
package com.galretix.dscp.ui.student;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BookSummaryResponseListener2 implements Response.Listener<JSONObject> {
	final BookCalendarController controller;

	BookSummaryResponseListener2(BookCalendarController controller) {
		this.controller = controller;
	}

	@Override
	public final void onResponse(JSONObject response) {
		controller.activity.dismissProgressDialog();

		try {
			if (!response.getBoolean("flag")) {
				String message = response.getString("message");
				Toast.makeText(controller.activity, message, Toast.LENGTH_SHORT).show();
				return;
			}

			// Without a results key nothing is loaded, and the calendar keeps its earlier
			// rendering.
			if (response.has("results")) {
				JSONArray results = response.getJSONArray("results");
				controller.loadSummaries(results);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
