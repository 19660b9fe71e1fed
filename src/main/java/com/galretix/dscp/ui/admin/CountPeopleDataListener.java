/*
 * Parses the enrollment summary for the selected date. Each entry of result.datas whose status is
 * a key in result.consts becomes a row with that constant's text and its count, and a total row is
 * appended. The rows go into countPeopleList, which the adapter shows. This listener only appends,
 * so the caller must clear the list before starting the request.
 */
package com.galretix.dscp.ui.admin;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.model.CountPeopleInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CountPeopleDataListener implements Response.Listener<JSONObject> {

	final AdminCountPeopleActivity activity;

	CountPeopleDataListener(AdminCountPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject response) {
		// The dialog and the pull-to-refresh spinner both stop before parsing, so they end even
		// when the answer is malformed.
		activity.dismissProgressDialog();
		activity.refreshLayout.setRefreshing(false);
		final String responseLabel = "response";
		final String resultKey = "result";
		String logResponse = responseLabel + " : " + response.toString();

		try {
			boolean flag = response.getBoolean("flag");
			if (!flag) {
				String message = response.getString("message");
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			} else {

				if (response.has(resultKey)) {
					JSONObject jsonResult = response.getJSONObject(resultKey);
					String logResult = resultKey + jsonResult.toString();

					if (jsonResult.has("datas")) {
						JSONArray jsonArray = jsonResult.getJSONArray("datas");
						int length = jsonArray.length();
						int total = 0;

						for (int i = 0; i < length; i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							CountPeopleInfo countPeopleInfo = new CountPeopleInfo();

							// optInt gives 0 for a missing num, so such an entry adds nothing to
							// the total but still gets a row when its status is known.
							int studentNum = jsonObject.optInt("num");
							countPeopleInfo.setStudentnumber(studentNum + "人");
							String studentcondition = jsonObject
									.optString("status");
							JSONObject jsonConsts = jsonResult
									.getJSONObject("consts");

							// Entries whose status is not in consts are left out of both the list
							// and the total. With nums 3, 5 and 2 where the middle status is
							// unknown, the total row reads 5人.
							if (jsonConsts.has(studentcondition)) {
								countPeopleInfo
										.setStudentcondition(jsonConsts
												.optString(studentcondition));
								total += studentNum;
								activity.countPeopleList.add(countPeopleInfo);
							}
						}
						// The total row is added even when no entry matched.
						activity.countPeopleList.add(new CountPeopleInfo(
								"总计：", total + "人"));
						activity.statisticsAdapter.notifyDataSetChanged();
						// A single row can only be the total, so the no-data text replaces the
						// list.
						if (activity.countPeopleList.size() == 1) {
							activity.statisticsList.setVisibility(View.GONE);
							activity.noDataText.setVisibility(View.VISIBLE);
						} else {
							activity.statisticsList.setVisibility(View.VISIBLE);
							activity.noDataText.setVisibility(View.GONE);
						}
					}
					// The refresh spinner is also stopped at the start of every response.
					activity.refreshLayout.setRefreshing(false);
				}
			}
		} catch (JSONException e) {
			// Parsing stops midway. Rows already appended stay in the list without a total row,
			// and the adapter is not notified.
			e.printStackTrace();
		}
	}
}
