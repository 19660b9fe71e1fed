package com.garvavan.et.client.api;

import com.garvavan.et.client.callback.FileCallBack;
import com.garvavan.et.client.domain.DocumentInfo;

/**
 * File module: downloads from the file server in the background, reporting to the callback.
 */
public interface IFile {

	/**
	 * Fetches info's file from the server info names and saves it at path.
	 */
	void downloadFile(DocumentInfo info, String path, FileCallBack callback);

	/**
	 * Fetches a file by id from the file server used last, into the temporary folder.
	 */
	void downloadFile(String fileId, FileCallBack callback);

}
