/*
 * Volley error callback for the coach day-summary request: it closes the progress dialog before
 * handing the error to VolleyErrorHandler, and both steps reach the screen through
 * adapter.activity.
 */
package com.galretix.dscp.ui.student.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

/**
 * 教练按日汇总请求失败：关闭加载圈并提示错误。
 */
final class CoachDaySummaryErrorListener implements Response.ErrorListener {
	final CoachBookManageAdapter adapter;

	CoachDaySummaryErrorListener(CoachBookManageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		adapter.activity.dismissProgressDialog();
		new VolleyErrorHandler(error, adapter.activity).showErrorMessage();
	}
}
