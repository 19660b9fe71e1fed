/*
 * Submits a password change for a Member. It POSTs that Member as JSON to the modifyPassword
 * endpoint and returns the server's ReturnDataInfo. The base URL comes from the application
 * singleton rather than a string resource, which lets modifyPassword be static and independent of
 * the activity. The activity is still cast to ProgressActivity so it can show the request-handling
 * dialog.
 */
package com.galretix.dscp.task;

import android.app.Activity;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.Member;
import com.galretix.dscp.model.ReturnDataInfo;
import com.dxy.xiaojialaile.R;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

import com.common.lib.core.async.Callback2;
import com.common.lib.core.async.CallbackTask;

/**
 * 修改会员密码异步任务
 * 
 */
public final class ModifyPasswordTask extends CallbackTask {

	private ProgressActivity progressActivity;

	public ModifyPasswordTask(Activity activity, Callback2 callback) {
		super(activity, callback);
		progressActivity = (ProgressActivity) activity;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressActivity.showProgressDialog(progressActivity
				.getString(R.string.loading_request_handing_msg));
	}

	/**
	 * Any exception becomes a false ReturnDataInfo with a generic error message. A response with
	 * an empty body, however, passes through as null.
	 */
	private static ReturnDataInfo modifyPassword(Member... params) {
		ReturnDataInfo result;
		try {
			String url = DSCPApplication.getInstance().getBaseUrl()
					+ "modifyPassword";
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			// Only params[0] is sent. Calling execute without a Member ends in the failure result.
			HttpEntity<Member> requestEntity = new HttpEntity<Member>(
					params[0], headers);
			RestTemplate restTemplate = new RestTemplate(true);
			ResponseEntity<ReturnDataInfo> response = restTemplate.exchange(
					url, HttpMethod.POST, requestEntity, ReturnDataInfo.class);
			result = response.getBody();
		} catch (Exception e) {
			e.getMessage();
			result = new ReturnDataInfo(false, "未知错误！");
		}
		return result;

	}

	@Override
	protected final Object doInBackground(Object... params) {
		// execute must receive Member arguments so that params is a Member[].
		return modifyPassword((Member[]) params);
	}

}
