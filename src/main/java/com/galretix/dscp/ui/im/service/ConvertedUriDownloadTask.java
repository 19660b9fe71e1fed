/*
 * Runnable that downloads one file, identified by its resource id, to a given uri through the
 * service's file client, and reports progress and the result to the caller's FileCallBack.
 */
package com.galretix.dscp.ui.im.service;

import com.garvavan.et.client.api.IFile;
import com.garvavan.et.client.callback.FileCallBack;

/**
 * 功能说明：文件下载线程，文件资源ID和回调FileCallBack 对象是final 的
 * 
 *
 */
final class ConvertedUriDownloadTask implements Runnable{
	
	private final String uri;
	private final String fileId;
	private final FileCallBack callback;
	final IMNewService service;
	
	ConvertedUriDownloadTask(IMNewService service,String uri,String fileId,FileCallBack callback){
		this.service = service;
		this.uri = uri;
		this.fileId = fileId;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// Assumes service.etManager is already set, because run does not check it for null.
		IFile file = this.service.etManager.getFile();
		file.downloadFile(IMNewService.createDocumentInfo(this.fileId), this.uri, this.callback);
	}

}
