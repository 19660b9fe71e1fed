/*
 * Saves survey statistics by POSTing one StatisticsSurveyParam as JSON to the SaveStatisticsSurvey
 * endpoint under the base URL resource. The server's ReturnDataInfo is passed back as the task
 * result. Any thrown failure is turned into a false ReturnDataInfo carrying a generic error
 * message. The host activity must be a ProgressActivity, which shows the request-handling dialog
 * first.
 */
package com.galretix.dscp.task;

import android.app.Activity;

import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.ReturnDataInfo;
import com.galretix.dscp.model.StatisticsSurveyParam;
import com.dxy.xiaojialaile.R;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

import com.common.lib.core.async.Callback2;
import com.common.lib.core.async.CallbackTask;

public final class SaveStatisticsSurveyTask extends
		CallbackTask {

	private ProgressActivity progressActivity;

	public SaveStatisticsSurveyTask(Activity activity,
			Callback2 callback) {
		super(activity, callback);
		progressActivity = (ProgressActivity) activity;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressActivity.showProgressDialog(progressActivity
				.getString(R.string.loading_request_handing_msg));
	}

	private ReturnDataInfo saveStatisticsSurvey(
			StatisticsSurveyParam... params) {
		ReturnDataInfo result;
		try {
			// The endpoint name begins with a capital letter, unlike the other endpoints; it is
			// sent exactly as written.
			String url = progressActivity.getString(R.string.base_url)
					+ "SaveStatisticsSurvey";
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);

			// Only the first parameter is sent. With no parameters, the index error produces the
			// failure result.
			HttpEntity<StatisticsSurveyParam> requestEntity = new HttpEntity<StatisticsSurveyParam>(
					params[0], headers);
			RestTemplate restTemplate = new RestTemplate(true);
			ResponseEntity<ReturnDataInfo> response = restTemplate
					.exchange(url, HttpMethod.POST, requestEntity,
							ReturnDataInfo.class);
			// A response without a body makes this null, which callers receive unchanged.
			result = response.getBody();
		} catch (Exception e) {
			e.getMessage();
			result = new ReturnDataInfo(false, "未知错误！");
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The cast needs execute to be called with StatisticsSurveyParam arguments; otherwise it
		// throws before the try.
		return saveStatisticsSurvey((StatisticsSurveyParam[]) params);
	}

}
