/*
 * Pulls the app configuration from the loadAppContextData endpoint under the base URL resource.
 * The request is a POST with JSON headers and no body. doInBackground returns the decoded
 * SysConfig, or null when the request or decoding throws. The host activity must be a
 * ProgressActivity, which shows the loading dialog before the request starts.
 */
package com.galretix.dscp.task;

import android.app.Activity;

import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.SysConfig;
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
 * 云端同步APP配置信息异步任务
 * 
 */
public final class LoadAppConfigTask extends CallbackTask {

	private ProgressActivity progressActivity;

	public LoadAppConfigTask(Activity activity, Callback2 callback) {
		super(activity, callback);
		progressActivity = (ProgressActivity) activity;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressActivity.showProgressDialog(progressActivity
				.getString(R.string.loading_msg));
	}

	private SysConfig loadAppConfig() {
		// The URL is built outside the try, so a missing string resource throws instead of
		// producing null.
		String url = progressActivity.getString(R.string.base_url)
				+ "loadAppContextData";
		SysConfig result;
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);

			// This entity carries only headers; the request has no body.
			HttpEntity<SysConfig> requestEntity = new HttpEntity<SysConfig>(
					headers);
			RestTemplate restTemplate = new RestTemplate(true);
			ResponseEntity<SysConfig> response = restTemplate.exchange(url,
					HttpMethod.POST, requestEntity, SysConfig.class);
			result = response.getBody();
		} catch (Exception e) {
			e.getMessage();
			// null means failure here, so callers must check the result before using it.
			result = null;
		}
		return result;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		return loadAppConfig();
	}

}
