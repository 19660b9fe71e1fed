/*
 * Loads the complaint options for the coach-complaint screen. On success it parses each entry into
 * a StudentComplainItem and appends it to the activity's list. It then builds a new adapter over
 * that list and attaches it to the list view. On failure it toasts the server message.
 */
package com.galretix.dscp.ui.student;

import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.model.StudentComplainItem;
import com.galretix.dscp.ui.student.adapter.ComplainChoiceAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ComplainCoachListListener implements Response.Listener {
	final StudentComplainCoachActivity activity;

	ComplainCoachListListener(StudentComplainCoachActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		activity.dismissProgressDialog();
		try {
			if (jsonObject.getBoolean("flag")) {
				// "result" is read as a string and then parsed into an array.
				JSONArray jsonArray = new JSONArray(jsonObject.getString("result"));
				int length = jsonArray.length();
				for (int index = 0; index < length; ++index) {
					JSONObject jObject = jsonArray.getJSONObject(index);
                    // Items are appended, never cleared, so a repeated response adds duplicates to
                    // the same list.
                    activity.complainItems.add(new StudentComplainItem(jObject
							.getInt("code"), jObject.getString("text"),
							jObject.getBoolean("isVisible")));
				}

                // If an entry lacks "code", "text" or "isVisible", the exception skips this step,
                // leaving the earlier items in the list but no adapter set.
                activity.adapter = new ComplainChoiceAdapter(
                        activity.complainItems, activity);
                activity.listView.setAdapter(activity.adapter);
			} else {
                Toast.makeText(activity,
						jsonObject.getString("message"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
