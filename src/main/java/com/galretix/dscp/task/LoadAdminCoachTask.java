/*
 * Fetches the coach list by POSTing a JSON string body to the getAdminCoachList endpoint under the
 * base URL resource. The host activity must be a ProgressActivity, because the constructor casts
 * it and onPreExecute shows a loading dialog on it. doInBackground returns either the decoded list
 * or an empty one, so the result is never null.
 */
package com.galretix.dscp.task;

import android.app.Activity;

import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.AdminCoachInfo;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

import com.common.lib.core.async.Callback2;
import com.common.lib.core.async.CallbackTask;

/**
 * 获取教练信息异步任务
 * 
 */
public final class LoadAdminCoachTask extends CallbackTask {

	private ProgressActivity progressActivity;

	public LoadAdminCoachTask(Activity activity, Callback2 callback) {
		super(activity, callback);
		progressActivity = (ProgressActivity) activity;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressActivity.showProgressDialog(progressActivity
				.getString(R.string.loading_msg));
	}

	private List<AdminCoachInfo> loadAdminCoach(String... params) {
		List<AdminCoachInfo> result;
		try {
			String url = progressActivity.getString(R.string.base_url)
					+ "getAdminCoachList";
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			// The first execute argument is sent as the request body. If no argument is given, the
			// index error is caught and an empty list is returned.
			HttpEntity<String> requestEntity = new HttpEntity<String>(
					params[0], headers);
			RestTemplate restTemplate = new RestTemplate(true);
			ResponseEntity<AdminCoachInfo[]> response = restTemplate.exchange(
					url, HttpMethod.POST, requestEntity,
					AdminCoachInfo[].class);
			// Arrays.asList gives a fixed-size list backed by the response array. A null body
			// makes it throw, and that ends in the empty-list branch below.
			result = Arrays.asList(response.getBody());
		} catch (Exception e) {
			e.getMessage();
			// A modifiable empty list is returned on any failure.
			result = new ArrayList<AdminCoachInfo>();
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The cast succeeds only when execute was given String arguments. Otherwise it throws
		// outside the try.
		return loadAdminCoach((String[]) params);
	}

}
