/*
 * Hands over the sender's id and a DocumentInfo that IFile.downloadFile can take as it is,
 * together with a local path.
 */
package com.garvavan.et.client.callback;

import com.garvavan.et.client.domain.DocumentInfo;

/**
 * Told when another user pushes a file; the file can then be fetched with IFile.downloadFile.
 * ImClient handles no file pushes and never tells it.
 */
public interface IFileReceiveListener extends IListener {

	void onFileReceive(String sendUserId, DocumentInfo info);

}
