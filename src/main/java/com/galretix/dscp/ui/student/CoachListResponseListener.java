/*
 * Handles the JSON reply for one page of the coach list and writes straight into
 * StudentCoachBookFragment's package-visible fields. It stops the loading dialog and both swipe
 * indicators and stores totalcount. It then appends the page via parseCoachList and shows the
 * footer only while more pages remain.
 */
package com.galretix.dscp.ui.student;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CoachListResponseListener implements Response.Listener {
	final StudentCoachBookFragment fragment;
	
	CoachListResponseListener(StudentCoachBookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object result) {
		JSONObject response = (JSONObject) result;

		String str1 = "byCoach response :  " + response.toString();
		fragment.dismissLoadingDialog();
		fragment.swipeRefresh.setRefreshing(false);
		fragment.swipeRefresh.setLoading(false);
		try {
			boolean flag = response.getBoolean("flag");
			if (!flag) {
				Toast.makeText(fragment.getActivity(),
						response.getString("message"), Toast.LENGTH_SHORT).show();
			} else {
				fragment.noCoachView.setVisibility(View.GONE);
				// A missing totalcount counts as 0, which shows the empty-list view.
				fragment.totalCount = response.optInt("totalcount", 0);

				if (fragment.totalCount == 0) {
					fragment.noCoachView.setVisibility(View.VISIBLE);
				} else {
					if (response.has("results")) {
						JSONArray jsonArray = response.getJSONArray("results");
						fragment.parseCoachList(jsonArray, false);
					}
					// Pages hold 20 coaches; for example, totalcount 45 at pageIndex 1 gives 45 >
					// 40, so the footer is added for a third page.
					if (fragment.totalCount > (fragment.pageIndex + 1) * 20) {
						fragment.coachListView
								.addFooterView(fragment.footerView);
					} else {
						fragment.coachListView
								.removeFooterView(fragment.footerView);
					}
				}
			}
		} catch (JSONException err) {
			err.printStackTrace();
		}
	}
}
