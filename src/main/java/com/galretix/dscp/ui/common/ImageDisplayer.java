/*
 * Shows an image by file id in a round image view. It tries, in order, the in-memory bitmap cache,
 * a local file at the keyWord path, and then an asynchronous download. Nothing happens when the id
 * is null or external storage is not mounted. A download goes through the messaging service when
 * one is given, otherwise through a broadcast carrying the id; in both cases the view is not set
 * here.
 */
package com.galretix.dscp.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.android.volley.toolbox.ImageLoader;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.widget.RoundImageView;
import com.garvavan.et.client.callback.FileCallBack;

import java.io.File;

public final class ImageDisplayer {

	private Context context;
	private ImageLoader imageLoader = null;
	private MemoryImageCache memoryCache = null;

	public ImageDisplayer() {
		super();
	}

	/**
	 * Only this constructor sets the context and cache that displayImage depends on.
	 */
	public ImageDisplayer(Context context) {
		this.context = context;
		memoryCache = new MemoryImageCache(this);
	}

	public final void displayImage(String imgFileId, RoundImageView imgView, String keyWord, IMNewService imNewService, FileCallBack fileCallBack,
			boolean netIsAvailable) {
		if (imgFileId != null) {

			String tip = "Environment.getExternalStorageState() : " + Environment.getExternalStorageState();
			if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
				return;
			}
			Bitmap bitmap = memoryCache.getBitmap(imgFileId);
			if (bitmap != null) {
				tip = "从内存缓存中读取" + imgFileId;
				imgView.setImageBitmap(bitmap);
			} else {
				tip = "尝试从sd卡读取" + imgFileId;
				File file = new File(keyWord);
				if (file.exists()) {
					Bitmap fileBitmap = BitmapFactory.decodeFile(keyWord);
					// 存入缓存
					if (imgFileId != null && fileBitmap != null) {
						memoryCache.putBitmap(imgFileId, fileBitmap);
						String tip2 = "bitmapCache.getBitmap(fileId)==null : " + (memoryCache.getBitmap(imgFileId) == null);
						// 渲染到 View
						imgView.setImageBitmap(fileBitmap);
					}
				} else {// 异步下载
					tip = "从服务器下载" + imgFileId;
					// 4g下面不下载图片
					NetworkInfo wifiInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(
							ConnectivityManager.TYPE_WIFI);
					boolean wifiConnected = wifiInfo != null && wifiInfo.isConnectedOrConnecting(); // 是否已连接wifi
					// Downloads when the caller reports no network or when Wi-Fi is connected or
					// connecting; netIsAvailable true with Wi-Fi off skips the download, while
					// false always downloads.
					if (!netIsAvailable || wifiConnected) {
						if (imNewService == null) {
							Intent intentDownLoad = new Intent("com.galretix.dscp.ui.imnewservice.downfile");
							intentDownLoad.putExtra("downloadFileId", imgFileId);
							context.sendBroadcast(intentDownLoad);
						} else {
							try {
								imNewService.downloadSingleImage(imgFileId, keyWord, fileCallBack);
							} catch (Exception e) {
								String errorTip = e.toString();
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}

	public final void displayImage(String imgFileId, RoundImageView imgView, String keyWord, boolean netIsAvailable) {
		displayImage(imgFileId, imgView, keyWord, null, null, netIsAvailable);
	}

}
