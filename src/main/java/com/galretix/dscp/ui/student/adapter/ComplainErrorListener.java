/*
 * Handles a failed complaint request. It first dismisses the progress dialog on the adapter's
 * activity so the screen is not left blocked, then has VolleyErrorHandler show the error on that
 * activity.
 */
package com.galretix.dscp.ui.student.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

/**
 * 投诉请求的错误监听器<br>
 * 请求出错时关闭进度对话框并显示错误提示。
 */
final class ComplainErrorListener implements Response.ErrorListener {
	/** 当前的适配器 */
	final StudentBookOrderAdapter owner;
	
	/** 
	 * 构造方法，创建一个新的ComplainErrorListener实例。
	 * @param owner 当前的适配器
	 */
	ComplainErrorListener(StudentBookOrderAdapter owner) {
		this.owner = owner;
	}

	/**
	 * 重写方法，请求错误后调用。关闭进度对话框后显示错误提示。
	 */
	@Override
	public final void onErrorResponse(VolleyError error) {
		// 关闭进度对话框
		owner.activity.dismissProgressDialog();
		// 请求错误时需要进行的处理，如弹出错误对话框
		new VolleyErrorHandler(error, owner.activity).showErrorMessage();
	}
}
