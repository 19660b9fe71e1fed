/*
 * When the cancel button is pressed, sets the download task's cancelled flag and dismisses its
 * progress dialog. The copy loop sees the flag at its next chunk.
 */
package com.galretix.dscp.task;

import android.view.View;

import com.dxy.xiaojialaile.R;

/**
 * 取消下载按钮
 * 
 */
final class CancelClickListener implements View.OnClickListener{
	
	final ApkDownloadTask task;
	
	CancelClickListener(ApkDownloadTask task){
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			task.cancelled = true;
			task.progressDialog.dismiss();
			break;

		default:
			break;
		}

	}
	
}
