package com.galretix.dscp.exam.common.util;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * 下载管理器查询: reads the progress and status of one DownloadManager download by its id.
 */
public class DownloadManagerPro {

	/** Downloads of this app, as the download provider publishes them; watch it for progress. */
	public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

	private final DownloadManager downloadManager;

	public DownloadManagerPro(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	/**
	 * {bytes downloaded so far, total bytes, status} of the download. The sizes are -1 while
	 * unknown and the status is 0 when no download has this id; the status is otherwise one of
	 * DownloadManager.STATUS_*.
	 */
	public int[] getBytesAndStatus(long downloadId) {
		int[] bytesAndStatus = new int[] { -1, -1, 0 };
		Cursor cursor = null;
		try {
			cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
			if (cursor != null && cursor.moveToFirst()) {
				bytesAndStatus[0] = getInt(cursor, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
				bytesAndStatus[1] = getInt(cursor, DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
				bytesAndStatus[2] = getInt(cursor, DownloadManager.COLUMN_STATUS);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bytesAndStatus;
	}

	/**
	 * DownloadManager.STATUS_* of the download, or -1 when no download has this id.
	 */
	public int getStatusById(long downloadId) {
		int status = -1;
		Cursor cursor = null;
		try {
			cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
			if (cursor != null && cursor.moveToFirst()) {
				status = getInt(cursor, DownloadManager.COLUMN_STATUS);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return status;
	}

	private static int getInt(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 ? -1 : cursor.getInt(index);
	}
}
