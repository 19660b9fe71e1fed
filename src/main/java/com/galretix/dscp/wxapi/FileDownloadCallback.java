/*
 * Receives the result of the red-packet image download started by ShareRunnable, and finishes the
 * share through the RedBagShareHelper reached via owner.owner. On success it turns the saved file
 * into a 120×120 thumbnail and shares it at once. On failure it hides the progress dialog and
 * posts a what=0 message so ShareHandler shares with the bundled default image. Both paths release
 * the service binding.
 */
package com.galretix.dscp.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Message;

import com.garvavan.et.client.callback.FileCallBack;
import com.garvavan.et.client.domain.DocumentInfo;

final class FileDownloadCallback implements FileCallBack {

	final ShareRunnable owner;

	FileDownloadCallback(ShareRunnable owner, String localImagePath, String url, String redbag_title,
			String redbag_desc) {
		super();
		this.owner = owner;
		this.localImagePath = localImagePath;
		this.url = url;
		this.redbag_title = redbag_title;
		this.redbag_desc = redbag_desc;
	}

	private final String localImagePath;

	private final String url;

	private final String redbag_title;

	private final String redbag_desc;

	@Override
	public final void onFailure(String err, Throwable t) {
		// 下载异常隐藏进度条
		Message msg = new Message();
		// what=2 makes ShareHandler dismiss the progress dialog on the handler's own thread.
		msg.what = 2;
		owner.owner.handler.sendMessage(msg);
		// 下载异常直接解绑
		owner.owner.unbindService2();
		msg = new Message();
		// 使用默认图片分享
		msg.what = 0;
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("redbag_title", redbag_title);
		bundle.putString("redbag_desc", redbag_desc);
		msg.setData(bundle);
		owner.owner.handler.sendMessage(msg);
	}

	@Override
	public final void onProcess(DocumentInfo docInfo, String content, long uploadBitRate, long percent) {

	}

	@Override
	public final void onSuccess(DocumentInfo docInfo, String path) {
		String successInfo = "onSuccess : " + docInfo.toString() + " arg1 : " + path;
		// 下载图片完成
		Bitmap bitmap = BitmapFactory.decodeFile(localImagePath);
		// A null decode would give a null thumbnail, so share with the default image instead.
		if (bitmap == null) {
			// Routing through onFailure also hides the progress dialog and releases the service
			// binding.
			onFailure(successInfo, null);
			return;
		}
		Bitmap thumbBmp = ThumbnailUtils.extractThumbnail(bitmap, 120, 120, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		owner.owner.shareWebpage(url, thumbBmp, redbag_title, redbag_desc);
		// 隐藏进度条
		owner.owner.dismissProgress();
		owner.owner.unbindService2();
	}
}
