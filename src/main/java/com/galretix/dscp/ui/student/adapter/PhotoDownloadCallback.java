/*
 * Download callback for an avatar in the student IM list. Once the file is saved, it decodes it
 * from the local path and posts the bitmap to the adapter's handler, tagged with the server photo
 * path. Failures and progress updates do nothing, so the row keeps its placeholder icon.
 */
package com.galretix.dscp.ui.student.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;

import com.garvavan.et.client.callback.FileCallBack;
import com.garvavan.et.client.domain.DocumentInfo;

/**
 * 学生IM列表中头像下载回调<br>
 * 主要实现了在头像成功下载后，将图片设置到相应的ListView项目中。
 */
final class PhotoDownloadCallback implements FileCallBack {
	/** 头像的本地保存路径 */
	private final String localPath;
	
	/** 头像的服务器路径 */
	private final String photoPath;
	
	/** 学生IM列表的显示适配器 */
	final StudentImAdapter adapter;
	
	/**
	 * 构造方法，创建一个新的PhotoDownloadCallback实例。
	 * @param adapter 学生IM列表的显示适配器
	 * @param localPath 头像的本地保存路径
	 * @param photoPath 头像的服务器路径
	 */
	PhotoDownloadCallback(StudentImAdapter adapter, final String localPath, final String photoPath) {
		this.adapter = adapter;
		this.localPath = localPath;
		this.photoPath = photoPath;
	}

	/**
	 * 空方法，什么也不做。
	 */
	@Override
	public final void onFailure(String message, Throwable error) {

	}

	/**
	 * 空方法，什么也不做。
	 */
	@Override
	public final void onProcess(DocumentInfo info, String result,
			long current, long total) {

	}

	/**
	 * 重写方法，将下载得到的图片Bitmap设置为ImageView的显示图片
	 */
	@Override
	public final void onSuccess(DocumentInfo info, String result) {
		// 从本地得到Bitmap对象
		final Bitmap bitmap = BitmapFactory.decodeFile(localPath);
		// A file that cannot be decoded gives null, and then no message is posted.
		if (null != bitmap) {// 将得到的Bitmap作为头像发送到列表的Handler

			// 将Bitmap存放到Message中，并且包含一些数据
			Message msg = new Message();
			msg.what = 0;
			msg.obj = bitmap;
			Bundle data = new Bundle();
			// The server path is the key PhotoHandler uses to find the right ImageView, since each
			// row's avatar is tagged with it.
			data.putString("photoPath", photoPath);
			msg.setData(data);
			adapter.handler.sendMessage(msg);
		}
	}

}
