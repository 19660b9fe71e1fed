/*
 * FileDownloader ends each download with one onSuccess or one onFailure, called on the downloading
 * thread; onFailure may get a null id.
 */
package com.garvavan.et.client.callback;

import com.garvavan.et.client.domain.DocumentInfo;

/**
 * Progress and outcome of a file transfer; path is the local file of the transfer.
 */
public interface FileCallBack {

	void onSuccess(DocumentInfo info, String path);

	void onFailure(String fileId, Throwable throwable);

	/**
	 * current bytes done out of total bytes.
	 */
	void onProcess(DocumentInfo info, String path, long current, long total);

}
