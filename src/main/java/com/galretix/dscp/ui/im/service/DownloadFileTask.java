/*
 * Runnable that downloads a known DocumentInfo to a uri, paired with a DownloadFileCallback that
 * points back at this task so it can announce completion.
 */
package com.galretix.dscp.ui.im.service;

import com.garvavan.et.client.domain.DocumentInfo;

/**
 * 功能说明：该对象包含下载文件时的保存路径和资源Id属性，
 */
final class DownloadFileTask implements Runnable{
	
	final IMNewService service;
	private final String uri;
	private final DocumentInfo info;
	
	DownloadFileTask(IMNewService service,String uri,DocumentInfo info){
		this.service = service;
		this.uri = uri;
		this.info = info;
	}

	@Override
	public final void run() {
		// Without a manager the download is silently skipped, so no completion broadcast follows.
		if (service.etManager != null) {
			service.etManager.getFile().downloadFile(info, uri, new DownloadFileCallback(this));
		}
	}

}
