/*
 * Worker-thread task that fetches the red-packet image before sharing. It posts what=1 to show
 * progress, binds IMNewService through the application context, then polls the helper's service
 * field every 500 ms. With a service it starts downloadRedBagImage with a FileDownloadCallback
 * that finishes the share; without one it posts what=0 to share the default image. An exception
 * only posts what=2, which hides the progress dialog.
 */
package com.galretix.dscp.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.galretix.dscp.ui.im.service.IMNewService;
import com.garvavan.et.client.callback.FileCallBack;

final class ShareRunnable implements Runnable {

	final RedBagShareHelper owner;

	ShareRunnable(RedBagShareHelper owner, String photo, String localImagePath, String url, String redbag_title,
				  String redbag_desc) {
		super();
		this.owner = owner;
		this.url = url;
		this.photo = photo;
		this.localImagePath = localImagePath;
		this.redbag_title = redbag_title;
		this.redbag_desc = redbag_desc;
	}

	private final String url;

	private final String photo;

	private final String localImagePath;

	private final String redbag_title;

	private final String redbag_desc;

	@Override
	public final void run() {
		int waitedMillis = 0;
		try {
			Message msg = new Message();
			msg.what = 1;
			owner.handler.sendMessage(msg);
			// 获取服务连接信息
			Intent serviceIntent = new Intent(owner.context, IMNewService.class);
			String bindInfo = "isBindSuc : " + owner.context.getApplicationContext().bindService(serviceIntent,
							owner.connection, Context.BIND_AUTO_CREATE);
			// 最多等待服务绑定1秒
			while (waitedMillis < 1000 && owner.service == null) {
				// There are at most two 500 ms sleeps: waitedMillis goes 0, 500, 1000, and the
				// loop also stops as soon as onServiceConnected sets service.
				Thread.sleep(500);
				waitedMillis += 500;
			}
			// 文件下载回调
			FileCallBack fileCallBack = new FileDownloadCallback(this, localImagePath, url, redbag_title, redbag_desc);

			if (owner.service != null) {
				owner.service.downloadRedBagImage(photo, localImagePath, fileCallBack);
			} else {
				// 直接发送分享消息
				msg = new Message();
				msg.what = 0;
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				bundle.putString("redbag_title", redbag_title);
				bundle.putString("redbag_desc", redbag_desc);
				msg.setData(bundle);
				owner.handler.sendMessage(msg);
			}

		} catch (Exception e) {
			String errorInfo = "e.getMessage() : " + e.getMessage();
			// 服务获取异常隐藏进度条
			Message msg = new Message();
			msg.what = 2;
			owner.handler.sendMessage(msg);

		}

	}
}
