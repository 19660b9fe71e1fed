/*
 * Receives decoded avatar bitmaps on the thread that created it. Each bitmap is set on the list
 * row whose avatar view is tagged with the message's photo path.
 */
package com.galretix.dscp.ui.student.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galretix.dscp.widget.RoundImageView;

/**
 * 学生IM列表中头像的Handler<br>
 * 在头像加载完成后，在ListView的项目中找到相应的ImageView，设置头像。
 */
final class PhotoHandler extends Handler {
	/** 学生IM列表的显示适配器 */
	final StudentImAdapter adapter;
	
	/** 
	 * 构造方法，创建一个新的PhotoHandler实例。
	 * @param adapter 学生IM列表的显示适配器
	 */
	PhotoHandler(StudentImAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * 设置用户头像
	 */
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			Bundle data = message.getData();
			// 通过tag找到相应的ImageView
			final RoundImageView imageView = (RoundImageView) adapter.listView
					.findViewWithTag(data.getString("photoPath"));
			// A null view means no visible row now carries that path, for example after the row
			// was reused for another student, so the bitmap is dropped.
			if (null != imageView) {
				// 将下载得到的图片Bitmap设置为ImageView的显示图片
				Bitmap bitmap = (Bitmap) message.obj;
				imageView.setImageBitmap(bitmap);
			}
			break;
		default:
			break;
		}
	}
}
