/*
 * Starts an avatar upload. It fills the file and text parameter maps and builds the upload URL
 * from the application base URL. It then shows a progress dialog on the owning activity and queues
 * a multipart request, whose listeners later dismiss that dialog and handle the reply.
 */
package com.galretix.dscp.ui.common;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.util.MultipartHurlStack;
import com.galretix.dscp.widget.RoundImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class AvatarUploader {
	/**
	 * Static, so all instances share one queue; each uploadAvatar call replaces it with a new
	 * queue built on the multipart HTTP stack.
	 */
	private static RequestQueue requestQueue;
	ProgressActivity activity;
	private Map<String, File> fileParams = new HashMap<>();
	private Map<String, String> stringParams = new HashMap< String, String>();

	public AvatarUploader(ProgressActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 上传头像
	 */
	public final void uploadAvatar(File imageFile, String loginName, RoundImageView avatarPhoto) {
		// 创建Request 队列
		 requestQueue = Volley.newRequestQueue(activity, new MultipartHurlStack()); // 创建用于上传图片文件的volley 请求队列
		// The maps are reused across calls, so the fixed keys imageFile and loginname overwrite
		// the earlier values instead of adding entries.
		fileParams.put("imageFile", imageFile);
		String tip = "uploadFile imageFile : " + imageFile.getAbsolutePath();;

		stringParams.put("loginname", loginName);

		String url = DSCPApplication.getInstance().getBaseUrl() + "termination/user/upload";
		Response.Listener<String> uploadResponseListener = new UploadResponseListener(this, loginName, avatarPhoto);
		Response.ErrorListener errorListener = new UploadErrorListener(this);
		if (url == null) {
		} else {

			Request uploadFileRequest = new AvatarUploadRequest(this, url, uploadResponseListener, // 上传响应和错误处理
					errorListener, fileParams, stringParams);
			tip = " volley post : uploadFile " + url;
			activity.showProgressDialog("头像正在上传中..."); // 显示进度框
			requestQueue.add(uploadFileRequest);

		}
	}
}
