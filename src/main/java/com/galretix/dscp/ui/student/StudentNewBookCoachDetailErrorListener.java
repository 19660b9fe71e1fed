/*
 * Handles a failed coach-summary request: the progress dialog is closed and VolleyErrorHandler
 * shows the message. The header views are not touched.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

/**
 * 读取教练概要失败：关闭加载圈并提示错误。
 */
final class StudentNewBookCoachDetailErrorListener implements Response.ErrorListener {
	final StudentNewBookSelectCoachActivity activity;

	StudentNewBookCoachDetailErrorListener(StudentNewBookSelectCoachActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.dismissProgressDialog();
		new VolleyErrorHandler(error, activity).showErrorMessage();
	}
}
