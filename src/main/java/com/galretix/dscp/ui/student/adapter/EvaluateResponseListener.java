/*
 * Handles the reply to an evaluation request. After dismissing the progress dialog, it shows a
 * short toast and stops when flag is false. Otherwise it writes the returned comment and star
 * rating into the order at the stored position and refreshes the order list. A JSONException is
 * only printed, and the order keeps its old values.
 */
package com.galretix.dscp.ui.student.adapter;

import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.model.StudentBookOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价请求的响应监听器<br>
 * flag为true时用服务器返回的评论和星级更新约单并刷新列表，否则提示该学员评论已屏蔽。
 */
final class EvaluateResponseListener implements Response.Listener {
	/** 当前的适配器 */
	final StudentBookOrderAdapter owner;
	
	/** 约单的位置 */
	private final int position;
	
	/**
	 * 构造方法，创建一个新的EvaluateResponseListener实例。
	 * 
	 * @param owner
	 *            当前的适配器
	 * @param position
	 *            约单的位置
	 */
	EvaluateResponseListener(StudentBookOrderAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	/**
	 * 处理服务器返回的评价数据
	 */
	@Override
	public final void onResponse(Object jsonObj) {
		JSONObject result = (JSONObject) jsonObj;
		// 关闭进度对话框
		owner.activity.dismissProgressDialog();
		try {
			// flag为false时提示评论已屏蔽
			if (!result.getBoolean("flag")) {
				Toast.makeText(owner.activity, "该学员评论已屏蔽!", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// 获取服务器返回的数据，并用之更新约单的评论和分数
			JSONObject json = result.getJSONObject("result");
			StudentBookOrder order = owner.activity.getOrderList().get(position);
			// A missing comment becomes an empty string, while a JSON null arrives as the text
			// null.
			order.setEvaluateComment(json.optString("comment"));
			// A missing, null or non-numeric starNum becomes 0.
			order.setEvaluateStar((float) json.optDouble("starNum", 0));
			owner.activity.getOrderAdapter().notifyDataSetChanged();
		} catch (JSONException e) {
			// 出错后，打印错误位置
			e.printStackTrace();
		}
	}
}
