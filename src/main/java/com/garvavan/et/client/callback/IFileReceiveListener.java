package com.garvavan.et.client.callback;

import com.garvavan.et.client.domain.DocumentInfo;

/**
 * Told when another user pushes a file (topic sfile@sender); the file can then be fetched with
 * IFile.downloadFile.
 */
public interface IFileReceiveListener extends IListener {

	void onFileReceive(String sendUserId, DocumentInfo info);

}
