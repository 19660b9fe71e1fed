/*
 * Supplies booking-rate history without any network call. The background step builds four entries
 * with fixed month labels and percentage strings, newest first, and returns them as a modifiable
 * list. The task ignores its execute arguments. It still shows the loading dialog on the host
 * activity, which must be a ProgressActivity or the constructor's cast throws.
 */
package com.galretix.dscp.task;

import android.app.Activity;

import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.AdminBookRateInfo;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

import com.common.lib.core.async.Callback2;
import com.common.lib.core.async.CallbackTask;

/**
 * 获取预约历史达成率样本异步任务
 * 
 */
public final class BookRateSampleTask extends CallbackTask {

	private ProgressActivity progressActivity;

	public BookRateSampleTask(Activity activity, Callback2 callback) {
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
		// The entries are added in descending month order, and callers receive them in that order.
		List<AdminBookRateInfo> list = new ArrayList<AdminBookRateInfo>();

		AdminBookRateInfo info1 = new AdminBookRateInfo();
		info1.setBookDate("2015年4月");
		info1.setBookRate("80%");
		list.add(info1);

		AdminBookRateInfo info2 = new AdminBookRateInfo();
		info2.setBookDate("2015年3月");
		info2.setBookRate("90%");
		list.add(info2);

		AdminBookRateInfo info3 = new AdminBookRateInfo();
		info3.setBookDate("2015年2月");
		info3.setBookRate("70%");
		list.add(info3);

		AdminBookRateInfo info4 = new AdminBookRateInfo();
		info4.setBookDate("2015年1月");
		info4.setBookRate("80%");
		list.add(info4);

		return list;
	}

}
