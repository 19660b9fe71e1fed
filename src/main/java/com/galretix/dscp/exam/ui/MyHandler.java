/*
 * Turns the message built by updateView into progress UI. arg1 holds downloaded bytes, arg2 holds
 * total bytes and obj holds the boxed status. In-progress statuses draw the bar and the size text,
 * while failed or successful statuses reset the bar and show the matching tip.
 */
package com.galretix.dscp.exam.ui;

import android.app.DownloadManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dxy.xiaojialaile.R;

class MyHandler extends Handler{
	
	final DatabaseDownloadActivity activity;
	
	MyHandler(DatabaseDownloadActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			int status = (Integer) msg.obj;
			if (DatabaseDownloadActivity.isDownloading(status)) {
				// 进度条
				activity.downloadProgress.setMax(0);
				activity.downloadProgress.setProgress(0);
				// A negative total means the size is not known yet, so the bar runs in
				// indeterminate mode and placeholder text is shown.
				if (msg.arg2 < 0) {
					activity.downloadProgress.setIndeterminate(true);
					activity.downloadPercent.setText("0%");
					activity.downloadSize.setText("0M/0M");
				} else {
					activity.downloadProgress.setIndeterminate(false);
					activity.downloadProgress.setMax(msg.arg2);
					activity.downloadProgress.setProgress(msg.arg1);
					// For example, 300 of 1200 bytes shows "25%" and "300B/1.17K".
					activity.downloadPercent.setText(DatabaseDownloadActivity.getNotiPercent(msg.arg1, msg.arg2));
					activity.downloadSize.setText(new StringBuilder(16).append(DatabaseDownloadActivity.getAppSize(msg.arg1))
							.append("/")
							.append(DatabaseDownloadActivity.getAppSize(msg.arg2)));
				}
				
			} else {
				activity.downloadProgress.setMax(0);
				activity.downloadProgress.setProgress(0);
				// Any status that is neither in progress, failed nor successful only resets the
				// bar and leaves the texts unchanged.
				if (status == DownloadManager.STATUS_FAILED) {
					activity.downloadTip.setText(activity.getString(R.string.app_status_download_fail));
				} else if (status == DownloadManager.STATUS_SUCCESSFUL){
					// 下载完成后隐藏下载大小
					activity.downloadSize.setVisibility(View.INVISIBLE);
					activity.downloadProgress.setVisibility(View.VISIBLE);
					activity.downloadProgress.setIndeterminate(true);
					activity.downloadTip.setText(activity.getString(R.string.install_tip));
				}
			}

			break;

		default:
			break;
		}
	}
}
