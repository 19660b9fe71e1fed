/*
 * Connection callback that records the outcome in the service's connecting flag. On success it
 * first caches the IM and web clients from the manager, then asks for offline messages.
 */
package com.galretix.dscp.ui.im.service;

import com.garvavan.et.client.callback.ICallback;

/**
 * 功能说明：程序连接IM成功或失败或者连接错误回调对象
 * 
 */
final class ImConnectCallback implements ICallback{
	
	final IMNewService service;
	
	ImConnectCallback(IMNewService service){
		this.service = service;
	}

	@Override
	public final void onFailure(Object result, Throwable error) {
		String message = "connect failure." + error.getMessage();
		this.service.connecting = false;
	}

	@Override
	public final void onSuccess(Object result) {
		// The clients must be stored first, because the next step calls imClient.
		this.service.imClient = this.service.etManager.getIm();
		this.service.webClient = this.service.etManager.getWeb();
           //连接成功请求离线消息
		this.service.imClient.requestOfflineMessage();
		this.service.connecting = true;
	}

}
