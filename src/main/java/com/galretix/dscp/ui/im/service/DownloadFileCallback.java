/*
 * FileCallBack used by DownloadFileTask. Only onSuccess acts: it sends a broadcast carrying the
 * finished file's id so other screens can react, while failure and progress only build a message
 * string.
 */
package com.galretix.dscp.ui.im.service;

import android.content.Intent;

import com.garvavan.et.client.callback.FileCallBack;
import com.garvavan.et.client.domain.DocumentInfo;

final class DownloadFileCallback implements FileCallBack{
	
	final DownloadFileTask task;
	
	DownloadFileCallback(DownloadFileTask task){
		this.task = task;
	}

	@Override
	public final void onFailure(String fileId, Throwable error) {
		String message = "onFailure : " + fileId + "  " + error.getMessage();
	}

	@Override
	public final void onProcess(DocumentInfo info, String path, long current,
			long total) {
		String message = "onProcess : " + info.toString();
	}

	@Override
	public final void onSuccess(DocumentInfo info,String path) {
		String message = "onSuccess : " + info.toString() + " arg1 : " + path;
		// 发送广播，下载文件 成功后发送广播，其他页面监听处理
		Intent intent = new Intent(
				"com.galretix.dscp.ui.imnewservice.downfilefinish");
		intent.putExtra("downloadFileId", info.getFileId());
		// The service reached through the task serves as the Context that sends the broadcast.
		this.task.service.sendBroadcast(intent);
	}

}
