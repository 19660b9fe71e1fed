/*
 * Downloads the question-bank database through the system DownloadManager and shows its progress.
 * onCreate builds the views, restores any saved download id and checks connectivity. It then
 * either starts the download at once on Wi-Fi or shows a prompt first. Progress reaches the screen
 * only through updateView, which packs byte counts and status into a message for MyHandler.
 * DownloadChangeObserver calls updateView while the activity is resumed, and CompleteReceiver
 * calls it on completion before copying the file. The download id is kept both in a field and in
 * preferences under KEY_NAME_DOWNLOAD_ID, so it survives the activity being recreated.
 */
package com.galretix.dscp.exam.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galretix.dscp.exam.common.util.DownloadManagerPro;
import com.galretix.dscp.exam.common.util.PreferencesUtils;
import com.galretix.dscp.exam.util.DatabaseFileUtil;
import com.galretix.dscp.ui.network.NetworkCheckActivity;
import com.common.android.net.status.NetworkChecker;
import com.dxy.xiaojialaile.R;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 题库下载Activity
 */
public class DatabaseDownloadActivity extends NetworkCheckActivity {
	
	public static final String KEY_NAME_DOWNLOAD_ID = "downloadId";
	
	/**
	 * Subfolder of the public Downloads directory that holds the file. CompleteReceiver rebuilds
	 * the same path from this constant.
	 */
	public static final String DOWNLOAD_FOLDER_NAME = "beidou";
	public final static int KB_2_BYTE = 1024;
	public final static int MB_2_BYTE = 1024 * 1024;
	
	/**
	 * Keeps at most two fraction digits and drops trailing zeros, so 1.5 prints as "1.5" and 2.0
	 * prints as "2".
	 */
	static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat("0.##");
	
	private CompleteReceiver completeReceiver;
	
	LinearLayout layoutWifi;
	private TextView btnCancel;
	private TextView btnOk;
	LinearLayout layoutDownload;
	private ImageView downloadCancel;
	ProgressBar downloadProgress;
	TextView downloadTip;
	TextView downloadSize;
	TextView downloadPercent;

	private DownloadManager downloadManager;
	DownloadManagerPro downloadManagerPro;
	private DownloadChangeObserver downloadObserver;
	/**
	 * 0 means nothing has been enqueued yet, and cancelDownload relies on this to skip the remove
	 * call.
	 */
	long downloadId = 0;
	
	/**
	 * Created first in onCreate, because updateView posts to it and DownloadChangeObserver's
	 * constructor hands it to its base class.
	 */
	MyHandler handler;
	
	/**
	 * Removes the enqueued download from DownloadManager, if there is one, before closing. Both
	 * the back key and the cancel icon come here, so either one aborts the transfer.
	 */
	final void cancelDownload() {
		if (downloadId > 0) {
			downloadManager.remove(downloadId);
		}
		finish();
	}

	View.OnClickListener btnCancelOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	View.OnClickListener btnOkOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			layoutWifi.setVisibility(View.GONE);
			layoutDownload.setVisibility(View.VISIBLE);
			download();
		}
	};
	

	/**
	 * On Wi-Fi the download starts without asking. On any other network, or with no active
	 * network, the prompt layout is shown and btnOk or btnCancel decides.
	 */
	private void checkIsWifi() {
		new NetworkChecker(this);
		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
		if (mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI){
			layoutWifi.setVisibility(View.GONE);
			layoutDownload.setVisibility(View.VISIBLE);
			download();	
		} else {
			layoutWifi.setVisibility(View.VISIBLE);
		}
	}

	/** 检查网络是否可用 **/
	private void checkNetIsOk() {
		NetworkChecker networkChecker = new NetworkChecker(this);
		if (!networkChecker.isNetworkAvailable()) {
			Toast.makeText(this, "当前无可用网络，请检查网络设置。", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * The URL is the database_url resource followed by the database name. The destination is
	 * Downloads/beidou/<db name>, the exact path CompleteReceiver copies from. The returned id is
	 * stored in the field and in preferences before the first view update.
	 */
	final void download() {
		File sdcardDir= Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);
		if (!sdcardDir.exists() || !sdcardDir.isDirectory()) {
			sdcardDir.mkdirs();
		}
		String url = new StringBuilder(this.getResources().getString(R.string.database_url))
					.append(DatabaseFileUtil.getDbName(this)).toString();
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// 设置下载的路径
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				DOWNLOAD_FOLDER_NAME + File.separator + DatabaseFileUtil.getDbName(this));
		// 设置显示在界面中的标题
		request.setTitle(getString(R.string.download_notification_title));
		// 设置是否在系统下载管理界面中显示,true为显示
		request.setVisibleInDownloadsUi(false);
		request.setMimeType("application/com.galretix.download.file");
		downloadId = downloadManager.enqueue(request);
		PreferencesUtils.putLong(getApplicationContext(), KEY_NAME_DOWNLOAD_ID, downloadId);
		updateView();
	}
	
	/**
	 * Picks the largest unit the size reaches. For example, 1572864 bytes gives "1.5M", 2048 gives
	 * "2K" and 512 gives "512B"; zero or a negative size gives "0M".
	 */
	public static CharSequence getAppSize(long size) {
		if (size <= 0) {
			return "0M";
		}
		if (size >= MB_2_BYTE) {
			return new StringBuilder(16).append(DOUBLE_DECIMAL_FORMAT.format((double) size / MB_2_BYTE)).append("M");
		} else if (size >= KB_2_BYTE) {
			return new StringBuilder(16).append(DOUBLE_DECIMAL_FORMAT.format((double) size / KB_2_BYTE)).append("K");
		} else {
			return new StringBuilder(String.valueOf(size)).append("B").toString();
		}
	}
	
	/**
	 * Truncates rather than rounds, so progress 2 of 3 gives "66%". A progress above max is capped
	 * at "100%", and a non-positive progress or max gives "0%".
	 */
	public static String getNotiPercent(long progress, long max) {
		int result = 0;
		if (progress > 0 && max > 0) {
			if (progress > max) {
				result = 100;
			} else {
				result = (int) (((double) progress / (double) max) * 100);
			}
		}
		return new StringBuilder(16).append(result).append("%").toString();
	}
	
	/**
	 * Restores the id saved by download(), so a recreated activity keeps tracking the same
	 * transfer. It needs initView to have run first, because it sets a listener on downloadCancel.
	 */
	final void initData() {
		downloadId = PreferencesUtils.getLong(getApplicationContext(), KEY_NAME_DOWNLOAD_ID);
		updateView();
		downloadCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancelDownload();
			}
		});
	}

	private void initView() {
		layoutWifi = (LinearLayout) findViewById(R.id.layout_wifi);
		btnCancel = (TextView) findViewById(R.id.btn_cancel);
		btnOk = (TextView) findViewById(R.id.btn_ok);
		layoutDownload = (LinearLayout) findViewById(R.id.layout_download);
		downloadCancel = (ImageView) findViewById(R.id.download_cancel);
		downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
		downloadTip = (TextView) findViewById(R.id.download_tip);
		downloadTip.setText(getString(R.string.progress_tip));
		downloadSize = (TextView) findViewById(R.id.download_size);
		downloadPercent = (TextView) findViewById(R.id.download_precent);
		btnOk.setOnClickListener(btnOkOnClickListener);
		btnCancel.setOnClickListener(btnCancelOnClickListener);
	}
	
	/**
	 * Returns false without starting anything when the file is missing, empty or not a regular
	 * file. Otherwise it opens the file with the package-installer MIME type in a new task.
	 */
	public static boolean install(Context pContext,String pDownloadPathName){
		Intent tIntent=new Intent(Intent.ACTION_VIEW);
		File file = new File(pDownloadPathName);
		if (file.length()<=0 || !file.exists() || !file.isFile()) {
			return false;
		} 
		tIntent.setDataAndType(Uri.parse("file://" + pDownloadPathName),"application/vnd.android.package-archive");
		tIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		pContext.startActivity(tIntent);
		return true;
    }
	
	/**
	 * These statuses count as still in progress. MyHandler uses this test to choose between
	 * drawing progress and showing a final state.
	 */
	public static boolean isDownloading(int status) {
		return status == DownloadManager.STATUS_PAUSED
				|| status == DownloadManager.STATUS_PENDING
				|| status == DownloadManager.STATUS_RUNNING;
	}

	@Override
	public void onBackPressed() {
		cancelDownload();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_activity_download_manager);
		
		handler = new MyHandler(this);
		downloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
		downloadManagerPro = new DownloadManagerPro(downloadManager);
		
		Intent it = this.getIntent();
		if (it != null) {
			Uri data = it.getData();
			if (data != null) {
				// A data URI the activity was started with is only shown as a toast.
				Toast.makeText(this.getApplicationContext(), data.toString(), Toast.LENGTH_LONG).show();
			}
		}
		
		// Order matters here. Views must exist before initData sets listeners and updateView
		// posts, and checkNetIsOk runs before checkIsWifi may start a download.
		initView();
		initData();
		checkNetIsOk();
		checkIsWifi();
		
		downloadObserver = new DownloadChangeObserver(this);
		completeReceiver = new CompleteReceiver(this);
		
		// Registered for the activity's whole life and removed in onDestroy, so completion is
		// caught even while the activity is paused.
		registerReceiver(completeReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(completeReceiver);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The observer is only registered between onResume and onPause, so live progress updates
		// stop while the activity is not in the foreground.
		this.getContentResolver().unregisterContentObserver(downloadObserver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		this.getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI,
				true,
				downloadObserver);
		// Catches up on any progress made while the activity was paused.
		updateView();
	}

	public void updateView() {
		// MyHandler reads index 0 as downloaded bytes, index 1 as total bytes and index 2 as the
		// status. The status travels in obj as a boxed Integer, with what set to 0.
		int []bytesAndStatus = downloadManagerPro.getBytesAndStatus(downloadId);
		handler.sendMessage(
				handler.obtainMessage(
						0, 
						bytesAndStatus[0],
						bytesAndStatus[1], 
						bytesAndStatus[2]));
	}

}
