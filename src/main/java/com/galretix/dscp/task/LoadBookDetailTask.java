/*
 * Loads booking detail rows for one date. It POSTs that Date as the JSON body to the
 * getBookRateInfoDetailReport endpoint under the base URL resource and decodes an array of rows.
 * The host activity must be a ProgressActivity, used for the loading dialog and for the URL
 * resource. doInBackground never returns null: any failure yields an empty list.
 */
package com.galretix.dscp.task;

import android.app.Activity;

import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.Admin7daysBookDetail;
import com.dxy.xiaojialaile.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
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
 * 加载预约详情异步任务
 * 
 */
public final class LoadBookDetailTask extends CallbackTask {

	private ProgressActivity progressActivity;

	public LoadBookDetailTask(Activity activity, Callback2 callback) {
		super(activity, callback);
		progressActivity = (ProgressActivity) activity;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressActivity.showProgressDialog(progressActivity
				.getString(R.string.loading_msg));
	}

	private List<Admin7daysBookDetail> loadBookDetail(Date... dates) {
		List<Admin7daysBookDetail> result;
		try {
			String url = progressActivity.getString(R.string.base_url)
					+ "getBookRateInfoDetailReport";
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);

			// Only the first date is sent. With no dates, the index error is caught and the result
			// is an empty list.
			HttpEntity<Date> requestEntity = new HttpEntity<Date>(
					dates[0], headers);
			RestTemplate restTemplate = new RestTemplate(true);
			ResponseEntity<Admin7daysBookDetail[]> response = restTemplate
					.exchange(url, HttpMethod.POST, requestEntity,
							Admin7daysBookDetail[].class);
			// Fixed-size list backed by the response array. A null body throws here and falls into
			// the catch.
			result = Arrays.asList(response.getBody());
		} catch (Exception e) {
			e.getMessage();
			// Returns an immutable empty list, so neither outcome of this method can be added to.
			result = Collections.emptyList();
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Requires execute to be called with Date arguments so that params is a Date[].
		return loadBookDetail((Date[]) params);
	}

}
