/*
 * Handles download-complete broadcasts: when the finished download is this activity's own and
 * succeeded, it copies the database file from the public Downloads folder into the app, closes the
 * activity and toasts the result. It refreshes the activity through its downloadId, initData,
 * updateView and downloadManagerPro members.
 */
package com.galretix.dscp.exam.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.galretix.dscp.exam.util.DatabaseFileUtil;

import java.io.File;
import java.io.IOException;

class CompleteReceiver extends BroadcastReceiver {
	
	final DatabaseDownloadActivity activity;
	
	CompleteReceiver(DatabaseDownloadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		// The -1 default only matches if activity.downloadId is also -1; broadcasts for other
		// downloads are ignored.
		if (completeDownloadId == activity.downloadId) {
			activity.initData();
			activity.updateView();
			// Any other status only refreshes the view and leaves the activity open.
			if (activity.downloadManagerPro.getStatusById(activity.downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
				String path = new StringBuilder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath())
				.append(File.separator).append(DatabaseDownloadActivity.DOWNLOAD_FOLDER_NAME)
				.append(File.separator).append(DatabaseFileUtil.getDbName(activity)).toString();
				// Success message by default, replaced with the failure message if the copy
				// throws.
				String result = "题库下载完成！";
				try {
					DatabaseFileUtil.copyDataBase(path, activity);
				} catch (IOException e) {
					e.printStackTrace();
					result = "题库下载失败！";
				}
				// The activity finishes after both success and failure, so the toast uses the
				// application context.
				activity.finish();
				Toast.makeText(activity.getApplicationContext(), result, Toast.LENGTH_LONG).show();
			}
		}
	}
	
}
