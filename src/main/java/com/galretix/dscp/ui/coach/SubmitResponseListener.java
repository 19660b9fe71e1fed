/*
 * Success callback for the study-condition screen's submit request. After dismissing the progress
 * dialog, it closes the activity only when flag is true; otherwise it toasts a failure and stays
 * open. A missing flag throws JSONException, which is only printed, and the screen stays open.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.galretix.dscp.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SubmitResponseListener implements Response.Listener<JSONObject>{
	final CoachForStudentStudyConditionActivity activity;
	SubmitResponseListener(CoachForStudentStudyConditionActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject response) {
		activity.dismissProgressDialog();

		try {
			boolean flag = response.getBoolean("flag");

			if (flag) {
				ToastUtils.show(activity.context, "提交成功");
				activity.finish();
			} else {
				ToastUtils.show(activity.context, "提交失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
