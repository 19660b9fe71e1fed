/*
 * Runnable that downloads the file for a resource id to a local path through the service's file
 * client. It builds the DocumentInfo from the id alone and passes progress and results to the
 * caller's callback.
 */
package com.galretix.dscp.ui.im.service;

import com.garvavan.et.client.api.IFile;
import com.garvavan.et.client.callback.FileCallBack;

/**
 * 功能说明：下载文件线程。直接下载路径对 应 资源Id文件的线程，
 * 
 */
final class PathDownloadTask implements Runnable{
	
	private final String fileId;
	private final String path;
	private final FileCallBack callback;
	final IMNewService service;
	
	PathDownloadTask(IMNewService service,String fileId,String path,FileCallBack callback){
		this.service = service;
		this.fileId = fileId;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public final void run() {
		IFile file = this.service.etManager.getFile();
		file.downloadFile(IMNewService.createDocumentInfo(this.fileId), this.path, this.callback);
	}

}
