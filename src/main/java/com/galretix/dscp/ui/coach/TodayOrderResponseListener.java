/*
 * Volley success callback for today's orders. It stops both loading indicators first. On a true
 * "flag" it shows the list and passes the JSON to showTodayOrders; on false it shows the
 * empty-state view and toasts any server message.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;

import com.android.volley.Response;

import com.galretix.dscp.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class TodayOrderResponseListener implements Response.Listener {
	TodayOrderResponseListener(CoachTodayOrderActivity activity) {
		this.activity = activity;
	}
	
	final CoachTodayOrderActivity activity;

	@Override
	public final void onResponse(Object response) {
		JSONObject result = (JSONObject) response;
		activity.refreshLayout.setRefreshing(false);
		activity.progressLayout.setVisibility(View.GONE);
		try {
			boolean success = result.getBoolean("flag");
			if (success) {
				activity.listView.setVisibility(View.VISIBLE);
				activity.noOrderView.setVisibility(View.GONE);
				CoachTodayOrderActivity.showTodayOrders(activity, result);
			} else {
				activity.listView.setVisibility(View.GONE);
				activity.noOrderView.setVisibility(View.VISIBLE);
				String message = result.isNull("message") ? null : result.getString("message");
				if (message != null) {
					ToastUtils.show(activity.getApplicationContext(), message);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing "flag" throws before any visibility change, so the list and the empty view
			// keep their previous state.
			ToastUtils.show(activity, "数据解析错误！");
		}
	}
}
