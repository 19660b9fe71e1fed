/*
 * Handles the wallet balance reply for StudentNeedPayActivity. When the flag is true and a money
 * field is present, it compares the balance with the activity's payTimeLimit. A larger balance
 * shows the extra pay-way view. Otherwise that view is hidden, wallet payment is marked
 * insufficient, and the other two options are shown with the first one checked.
 */
package com.galretix.dscp.ui.student;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class StudentNeedPayBalanceListener
		implements Response.Listener {
	final StudentNeedPayActivity activity;

	StudentNeedPayBalanceListener(StudentNeedPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object result) {
		JSONObject response = (JSONObject) result;
		try {
			boolean flag = response.getBoolean("flag");
			if (!flag) {
				Toast.makeText(activity, response.optString("message"), Toast.LENGTH_SHORT)
						.show();
			} else if (response.has("money")) {
				// money stays 0 unless the field is read below; optInt gives 0 for a value that is
				// not a number.
				int money = 0;
				if (response.optString("money") != "null") {
					String str1 = new StringBuilder(String.valueOf(response
							.optInt("money"))).toString();
					money = response.optInt("money");
				}
				String str = "money:" + response.optInt("money");
				// A balance equal to payTimeLimit counts as too low; for example, both at 100
				// takes the else branch.
				if (money > activity.payTimeLimit) {
					activity.morePayWayView.setVisibility(View.VISIBLE);
				} else {
					activity.morePayWayView.setVisibility(View.GONE);
					activity.walletPayOption.setTextDesc("账户余额不足,请选择其他支付方式。");
					activity.walletPayOption.setChecked(false);
					activity.weixinPayOption.setChecked(true);
					activity.weixinPayOption.setVisibility(View.VISIBLE);
					activity.aliPayOption.setVisibility(View.VISIBLE);
				}
			}
		} catch (JSONException err) {
			err.printStackTrace();
		}
	}
}
