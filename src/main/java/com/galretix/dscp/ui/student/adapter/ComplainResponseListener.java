/*
 * Handles the reply to a complaint request. It always dismisses the progress dialog first. When
 * flag is true, it copies the returned comment and complaint type names into the order at the
 * stored position of the activity's list, then refreshes the order adapter. A missing flag or
 * result throws JSONException, which is only printed, and the order stays unchanged.
 */
package com.galretix.dscp.ui.student.adapter;

import com.android.volley.Response;
import com.galretix.dscp.model.StudentBookOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉请求的响应监听器<br>
 * flag为true时用服务器返回的投诉内容和投诉项目更新约单并刷新列表。
 */
final class ComplainResponseListener implements Response.Listener {
	/** 当前的适配器 */
	final StudentBookOrderAdapter owner;
	
	/** 约单的位置 */
	private final int position;

	/**
	 * 构造方法，创建一个新的ComplainResponseListener实例。
	 * 
	 * @param owner
	 *            当前的适配器
	 * @param position
	 *            约单的位置
	 */
	ComplainResponseListener(StudentBookOrderAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	/**
	 * 处理服务器返回的投诉数据
	 */
	@Override
	public final void onResponse(Object jsonObj) {
		JSONObject result = (JSONObject) jsonObj;
		// 关闭进度对话框
		owner.activity.dismissProgressDialog();
		try {
			if (result.getBoolean("flag")) {
				// 获取服务器返回的数据，并用之更新约单的投诉
				JSONObject json = result.getJSONObject("result");
				StudentBookOrder order = owner.activity.getOrderList().get(position);

				String comment = json.optString("comment");
				// optString turns a JSON null into the text null and a missing key into an empty
				// string; both end up empty here.
				if ("null".equals(comment)) {
					comment = "";
				}
				order.setComplainComment(comment);

				String items = json.optString("complainTypeNames");
				if ("null".equals(items)) {
					items = "";
				}
				order.setComplainItem(items);
				owner.activity.getOrderAdapter().notifyDataSetChanged();
			}
		} catch (JSONException e) {
			// 出错后，打印错误位置
			e.printStackTrace();
		}
	}
}
