/*
 * Handles the reply to a teaching evaluation request. After dismissing the progress dialog, when
 * flag is true it stores the returned comment and the converted learning item names into the order
 * at the stored position, then refreshes the list. Any JSONException, such as a reply lacking flag
 * or result, shows a toast saying the coach has not evaluated this order yet.
 */
package com.galretix.dscp.ui.student.adapter;

import com.android.volley.Response;
import com.galretix.dscp.model.StudentBookOrder;
import com.galretix.dscp.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教学评价请求的响应监听器<br>
 * flag为true时用服务器返回的教学评价更新约单并刷新列表；解析出错时提示教练还未评价该约单。
 */
final class StudyEvaluationResponseListener implements Response.Listener {
	/** 当前的适配器 */
	final StudentBookOrderAdapter owner;
	
	/** 约单的位置 */
	private final int position;

	/**
	 * 构造方法，创建一个新的StudyEvaluationResponseListener实例。
	 * 
	 * @param owner
	 *            当前的适配器
	 * @param position
	 *            约单的位置
	 */
	StudyEvaluationResponseListener(StudentBookOrderAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	/**
	 * 处理服务器返回的教学评价数据
	 */
	@Override
	public final void onResponse(Object jsonObj) {
		JSONObject result = (JSONObject) jsonObj;
		// 关闭进度对话框
		owner.activity.dismissProgressDialog();
		try {
			if (result.getBoolean("flag")) {
				// 获取服务器返回的数据，并用之更新约单的教学评价
				JSONObject json = result.getJSONObject("result");
				StudentBookOrder order = owner.activity.getOrderList().get(position);

				String comment = json.optString("comment");
				if ("null".equals(comment)) {
					comment = "";
				}
				order.setStudyEvaComment(comment);

				String items = json.optString("learningItems");
				if ("null".equals(items)) {
					items = "";
				}
				// The conversion takes the order's status along with the raw item string, which is
				// empty when the server sent none or null.
				items = StudentBookOrderAdapter.getLearningItemNames(items, order
						.getStatus());
				order.setStudyEvaItem(items);
				owner.activity.getOrderAdapter().notifyDataSetChanged();
			}
		} catch (JSONException e) {
			// 出错后，打印错误位置
			e.printStackTrace();
			ToastUtils.showToast(owner.activity, "教练还未评价该约单！");
		}
	}
}
