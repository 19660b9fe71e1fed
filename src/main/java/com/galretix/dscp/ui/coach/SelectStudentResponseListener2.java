package com.galretix.dscp.ui.coach;

import com.android.volley.Response;

import com.galretix.dscp.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley listener for the booking of the chosen students (applyBookSource). It always dismisses
 * the progress dialog first, whatever the outcome; on success it shows the orders made.
 */
final class SelectStudentResponseListener2 implements Response.Listener {
	SelectStudentResponseListener2(SelectStudentDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	final SelectStudentDialogFragment fragment;

	@Override
	public final void onResponse(Object response) {
		JSONObject result = (JSONObject) response;
		fragment.activity.dismissProgressDialog();
		try {
			boolean success = result.getBoolean("flag");

			if (success) {
				fragment.showCompleteOrders(result);
			} else {
				// A missing or JSON-null "message" yields no toast rather than showing the text
				// "null".
				String message = result.isNull("message") ? null : result.getString("message");
				if (message != null) {
					ToastUtils.show(fragment.getActivity(), message);
				}
			}
		} catch (JSONException e) {
			// Any missing "flag" or malformed field lands here with a generic parse-error toast.
			e.printStackTrace();
			ToastUtils.show(fragment.getActivity(), "数据解析错误！");
		}
	}
}
