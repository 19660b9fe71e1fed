/*
 * Handles the server reply to an order cancellation on CoachOrdersActivity. It closes the progress
 * dialog and reads the boolean "flag". On success it shows a toast and reloads the current tab
 * from offset zero. A false flag or a parse failure only shows a toast.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.galretix.dscp.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CancelOrderResponseListener implements Response.Listener<JSONObject> {

	final CoachOrdersActivity activity;

	CancelOrderResponseListener(CoachOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		String log = "response -> " + response.toString();
		this.activity.dismissProgressDialog();
		try {
			boolean cancelResult = response.getBoolean("flag");
			if (cancelResult) {
				ToastUtils.show(this.activity.context, "取消成功");
				//刷新订单列表  
				this.activity.loading = false;
				// Any non-zero currentType is reloaded as type 1. With loading already false and
				// offset 0, OrdersResponseListener treats this reload as a refresh and scrolls
				// back to the top.
				if (this.activity.currentType == 0) {
					this.activity.loadOrders(0,0);
				} else {
					this.activity.loadOrders(1,0);
				}
			} else {
				ToastUtils.show(this.activity.context, "取消失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.show(this.activity.context, "数据解析错误！");
		}
	}

}
