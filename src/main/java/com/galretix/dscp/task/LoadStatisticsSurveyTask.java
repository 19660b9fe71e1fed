/*
 * Fetches survey statistics by POSTing an empty JSON request to the getStatisticsSurvey endpoint
 * under the base URL resource. The result is the decoded StatisticsSurvey, or null when anything
 * in the request or decoding throws. Execute arguments are ignored. The host activity must be a
 * ProgressActivity, used for the loading dialog and the URL resource.
 */
package com.galretix.dscp.task;

import android.app.Activity;

import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.StatisticsSurvey;
import com.dxy.xiaojialaile.R;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

import com.common.lib.core.async.Callback2;
import com.common.lib.core.async.CallbackTask;

public final class LoadStatisticsSurveyTask extends
		CallbackTask {

	private ProgressActivity progressActivity;

	public LoadStatisticsSurveyTask(Activity activity,
			Callback2 callback) {
		super(activity, callback);
		progressActivity = (ProgressActivity) activity;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressActivity.showProgressDialog(progressActivity
				.getString(R.string.loading_msg));
	}

	@Override
	protected final Object doInBackground(Object... params) {
		StatisticsSurvey result;
		try {
			String url = progressActivity.getString(R.string.base_url)
					+ "getStatisticsSurvey";
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);

			// The body is explicitly null; only the content-type header is sent.
			HttpEntity<Object> requestEntity = new HttpEntity<Object>(null,
					headers);
			RestTemplate restTemplate = new RestTemplate(true);
			ResponseEntity<StatisticsSurvey> response = restTemplate
					.exchange(url, HttpMethod.POST, requestEntity,
							StatisticsSurvey.class);
			result = response.getBody();
		} catch (Exception e) {
			e.getMessage();
			// Callers must treat null as failure, since no error object is returned.
			result = null;
		}
		return result;
	}

}
