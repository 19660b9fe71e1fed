/*
 * Handles a failed slot request in self-select mode by closing the progress dialog and letting
 * VolleyErrorHandler show the error. timeMap and the slot list keep their previous contents.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

/**
 * 自选模式读取号源失败：关闭加载圈并提示错误。
 */
final class StudentNewBookCoachTimeErrorListener implements Response.ErrorListener {
	final StudentNewBookSelectCoachActivity activity;

	StudentNewBookCoachTimeErrorListener(StudentNewBookSelectCoachActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.dismissProgressDialog();
		new VolleyErrorHandler(error, activity).showErrorMessage();
	}
}
