/*
 * Handles a failed order-list request: it stops the dialog and the swipe indicator, shows the
 * connection message in place of the list (only on a fresh load), then lets VolleyErrorHandler
 * show the error itself.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

/**
 * 学员约单列表请求的错误监听器<br>
 * 关闭加载圈和刷新状态，显示无法连接的提示和错误信息。
 */
final class MyOrdersErrorListener implements Response.ErrorListener {
	final StudentNewBookMyOrdersActivity activity;

	MyOrdersErrorListener(StudentNewBookMyOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgressDialog();
		activity.refreshLayout.setRefreshing(false);
		activity.showEmptyMessage("无法连接到服务器，请稍后重试...");
		new VolleyErrorHandler(error, activity).showErrorMessage();
	}
}
