/*
 * Handles clicks on the complete button of the select-student dialog. It gathers the students in
 * the selected state and posts their ids, with the slot's bookAtimeId, to the applyBookSource
 * endpoint for the coach. The reply goes to SelectStudentResponseListener2 or
 * SelectStudentErrorListener2. A click does nothing once the dialog is detached from its activity.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.util.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CompleteClickListener implements View.OnClickListener {
	final SelectStudentDialogFragment dialog;

	CompleteClickListener(SelectStudentDialogFragment fragment) {
		this.dialog = fragment;
	}

	@Override
	public void onClick(View v) {
		// The activity reference is null after onDetach, so a late click is ignored here.
		if (this.dialog.activity != null) {
			List<StudentItem> selectedStudents = this.dialog.getSelectedStudents();
			// An empty selection stops with a toast before any request is built.
			if (selectedStudents.size() == 0) {
				ToastUtils.show(this.dialog.activity, "请选择学员！");
				return;
			}
			long coachId = this.dialog.activity.getCoachId();
			long bookAtimeId = this.dialog.hoursInfo.getBookAtimeId();
			String url = CoachBookAssistActivityNew.serverUrl + "/book/applyBookSource/" + coachId;
			// 构造请求参数
			JSONObject json = new JSONObject();
			try {
				json.put("bookAtimeId", bookAtimeId);
				JSONArray studentIds = new JSONArray();
				selectedStudents = this.dialog.getSelectedStudents();
				for (int i = 0; i < selectedStudents.size(); i++) {
					// The request body has the form {"bookAtimeId": n, "studentIds": [...]}. For
					// example, selected students with ids 7 and 9 give [7, 9].
					studentIds.put(selectedStudents.get(i).studentInfo.getId());
				}
				json.put("studentIds", studentIds);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			JsonObjectRequest jsonRequest = new JsonObjectRequest(Method.POST, url, json,
					new SelectStudentResponseListener2(this.dialog), new SelectStudentErrorListener2(this.dialog));
			// 设置重试策略为60秒超时、重试1次
			jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
			// The retry policy set above gives a 60000 ms timeout, one retry and a backoff
			// multiplier of 1, so the retry also waits 60000 ms.
			DSCPApplication.getInstance().getRequestQueue().add(jsonRequest);
			// This tag equals the fragment's queryTag, so the fragment's onDestroy also cancels
			// this post if it is still pending.
			jsonRequest.setTag("BookAssist.Query_Select_Student");
			this.dialog.activity.showLoadingProgressDialog();
			return;
		}
	}
}
