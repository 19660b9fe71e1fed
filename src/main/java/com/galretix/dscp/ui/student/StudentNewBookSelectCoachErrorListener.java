/*
 * Handles a failed slot request in assign mode by hiding the inline progress layout (not a dialog)
 * and letting VolleyErrorHandler show the message. The slot list is left unchanged.
 */
package com.galretix.dscp.ui.student;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

/**
 * 分配模式读取号源失败：隐藏进度条并提示错误。
 */
final class StudentNewBookSelectCoachErrorListener implements Response.ErrorListener {
	final StudentNewBookSelectCoachActivity activity;

	StudentNewBookSelectCoachErrorListener(StudentNewBookSelectCoachActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.progressLayout.setVisibility(View.GONE);
		new VolleyErrorHandler(error, activity).showErrorMessage();
	}
}
