/*
 * Drives sharing a red packet to WeChat. requestShareRedBag posts the orgCode to the server, and
 * the reply listeners decide whether to offer a share. shareRedBag picks a thumbnail source: a
 * cached local image, a download through the bound IMNewService on a worker thread, or the bundled
 * img_redbag drawable. The successful paths end in shareWebpage, which builds the webpage message
 * and sends it. The package-private fields (context, orgCode, hasRedBag, handler, service,
 * serviceBound, connection, progressDialog) are state shared with the listener, handler,
 * connection and runnable classes that hold this helper as owner.
 */
package com.galretix.dscp.wxapi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.im.service.ServiceUtils;
import com.galretix.dscp.util.ToastUtils;
import com.dxy.xiaojialaile.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信App分享红包帮助类
 *
 */
public final class RedBagShareHelper {

	// 上下文信息
	Context context = null;
	/**
	 * Volley tag set on the request, letting the queue cancel it by tag.
	 */
	private String requestTag;
	// 是否分享到朋友圈
	private boolean shareToTimeline = false;
	
	/**
	 * Only this constructor sets shareToTimeline; the other two leave it false, so their shares go
	 * to a chat session.
	 */
	public RedBagShareHelper(Context context, String requestTag, String orgCode, boolean shareToTimeline) {
		this.context = context;
		this.requestTag = requestTag;
		this.orgCode = orgCode;
		this.shareToTimeline = shareToTimeline;
	}

	String orgCode = null;
	
	/**
	 * Leaves context null; shareWebpage, shareRedBag and showProgress read context and would throw
	 * until it is assigned.
	 */
	public RedBagShareHelper() {}
	public RedBagShareHelper(ProgressActivity context, String requestTag, String orgCode) {
		this.context = context;
		this.requestTag = requestTag;
		this.orgCode = orgCode;
	}

	/**
	 * 将Bitmap压缩为PNG字节数组，并回收Bitmap
	 * 
	 * @param bitmap
	 * @return PNG字节数组
	 */
	private static byte[] toPngBytes(final Bitmap bitmap) {
		ByteArrayOutputStream pngOutput = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 80 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 80, pngOutput);
		// The caller's bitmap can't be drawn or reused after this call.
		bitmap.recycle();
		byte[] pngBytes = pngOutput.toByteArray();
		try {
			pngOutput.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pngBytes;
	}

	/**
	 * 加载红包领取信息
	 * 
	 */
	public final void requestShareRedBag() {
		String url = DSCPApplication.getInstance().getBaseUrl() + "student/redbag/getShareRedBag/";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("orgCode", this.orgCode); // 机构编码
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Volley delivers both the reply and errors on the main thread, where these listeners read
		// this helper's fields.
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Method.POST, url, jsonObject, new RedBagInfoListener(this), new RedBagErrorListener(this));

		// Worked timing: the first attempt waits 30 s, then there is one retry whose timeout grows
		// by 30 × 1 to 60 s.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
		// 设置请求标签
		jsonRequest.setTag(requestTag);
		DSCPApplication.getInstance().getRequestQueue().add(jsonRequest);
	}

	/**
	 * 发送分享链接
	 * 
	 * @param url
	 *            分享链接
	 * @param thumbBmp
	 *            分享红包缩略图
	 * @param redbag_title
	 *            分享红包标题
	 * @param redbag_desc
	 *            分享红包描述
	 */
	public final void shareWebpage(String url, Bitmap thumbBmp,
								   String redbag_title, String redbag_desc) {

		Resources resources = context.getResources();

		// version_type selects the WeChat app ID: product and unrecognised values use one ID, demo
		// and test use the other.
		String versionType = resources.getString(R.string.version_type);

		//设置微信APPID
		String weixinAPPID = null;

		//微信APPID设置
		if("product".equals(versionType)){
			//生产环境
			weixinAPPID = "YOUR_WECHAT_APP_ID";
		}else if("demo".equals(versionType)){
			//演示环境
			weixinAPPID = "YOUR_WECHAT_DEMO_APP_ID";
		}else if("test".equals(versionType)){
			//测试环境
			weixinAPPID = "YOUR_WECHAT_DEMO_APP_ID";
		}else {
			//其他环境
			weixinAPPID = "YOUR_WECHAT_APP_ID";
		}

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		IWXAPI api = WXAPIFactory.createWXAPI(context, weixinAPPID, false);

		// 判断是否安装微信客户端
		if (!api.isWXAppInstalled()) {
			ToastUtils.showToast(context, "请先安装微信客户端后再进行分享！");
		} else {
			api.registerApp(weixinAPPID);
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);

			// A null title, or the literal "null" that RedBagInfoListener uses for a missing
			// field, falls back to the redbag_title string resource; the description below works
			// the same way.
			if (redbag_title != null && !"null".equals(redbag_title)) {
				msg.title = redbag_title;
			} else {
				msg.title = resources.getString(R.string.redbag_title);
			}
			if (redbag_desc != null && !"null".equals(redbag_desc)) {
				msg.description = redbag_desc;
			} else {
				msg.description = resources.getString(R.string.redbag_description);
			}

			// toPngBytes recycles thumbBmp, so the bitmap can't be reused after this send.
			msg.thumbData = toPngBytes(thumbBmp);
			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = msg;
			// Timeline is the WeChat Moments feed; Session sends the message to a chat instead.
			req.scene = shareToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			// 调用api接口发送数据到微信
			boolean isWeixinSendSuccess = api.sendReq(req);
		}
	}

	/**
	 * 分享红包
	 * 
	 * @param url
	 *            分享的URL
	 * @param redbag_title
	 *            分享红包标题
	 * @param redbag_desc
	 *            分享红包描述
	 * @param photo
	 *            分享红包图片
	 */
	public final void shareRedBag(String url, String redbag_title,
								  String redbag_desc, String photo) {

		Resources resources = context.getResources();
		// A null or "null" photo skips both lookup and download and uses the bundled img_redbag
		// drawable scaled to 120×120.
		if (photo != null && !"null".equals(photo)) {
			// The local file name is the URL's last path segment, for example a/b/p.png gives
			// p.png.
			String[] imageName = photo.split("/");
			String localImagePath = null;
			localImagePath = IMNewService.getLocalImagePath(imageName[imageName.length - 1], context
					.getResources().getString(R.string.app_name));
			File fileLocalImage = new File(localImagePath);

			if (fileLocalImage.exists() && fileLocalImage.length() > 0) {
				Bitmap bitmap = BitmapFactory.decodeFile(localImagePath);
				Bitmap thumbBmp = ThumbnailUtils.extractThumbnail(bitmap, 120, 120, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				// extractThumbnail returns null when the decode gave a null bitmap, so the default
				// drawable stands in.
				if (thumbBmp == null) {
					thumbBmp = Bitmap.createScaledBitmap(
							BitmapFactory.decodeResource(context.getResources(), R.drawable.img_redbag), 120, 120, true);
				}
				shareWebpage(url, thumbBmp, redbag_title, redbag_desc);
			} else {
				// 判断服务是否启动，已启动则通过服务下载图片后分享
				if (ServiceUtils.isServiceRunning(context,
						"com.galretix.dscp.ui.im.service.IMNewService")) {
					// The download first waits for the service to bind and run() sleeps while
					// waiting, so it runs off the main thread.
					Thread shareThread = new Thread(new ShareRunnable(this, photo, localImagePath, url, redbag_title, redbag_desc));
					shareThread.start();
				} else {
					// 服务未启动，使用默认图片分享
					Message msg = new Message();
					msg.what = 0;
					Bundle bundle = new Bundle();
					bundle.putString("url", url);
					bundle.putString("redbag_title", redbag_title);
					bundle.putString("redbag_desc", redbag_desc);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.img_redbag);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
			shareWebpage(url, thumbBmp, redbag_title, redbag_desc);
		}
	}

	/**
	 * 分享及进度条消息处理
	 */
	Handler handler = new ShareHandler(this);

	/**
	 * 判断红包是否领取成为
	 */
	boolean hasRedBag = false;

	/**
	 * 设置红包领取成功
	 * 
	 */
	public final void setHasRedBag(boolean hasRedBag) {
		this.hasRedBag = hasRedBag;
	}


    /**
     * Set by ServiceConnector when binding completes; ShareRunnable polls it until it is non-null.
     */
    IMNewService service;


    /**
     * True from onServiceConnected until onServiceDisconnected or unbindService2, so unbinding
     * happens at most once per binding.
     */
    boolean serviceBound = false;

    ServiceConnection connection = new ServiceConnector(this);

    /**
     * 解绑
     * 
     */
    public final void unbindService2() {
        // Unbinding a connection that isn't bound throws IllegalArgumentException, hence the flag
        // check.
        if (serviceBound) {
            context.getApplicationContext().unbindService(connection);
            serviceBound = false;
        }
    }

    /**
     * 红包创建进度条
     */
    ProgressDialog progressDialog;

    /**
     * 展示进度对话框
     */
    public final void showProgress() {

        String prompt = context.getString(R.string.loading_msg);
        // 创建ProgressDialog对象
        if (progressDialog == null) {
            // The dialog is created once and then reused; a call while it is already showing
            // returns early, so repeated what=1 messages don't stack dialogs.
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new ProgressCancelListener(this));

        } else {
            if (progressDialog.isShowing()) {
                return;
            }
        }
        progressDialog.setMessage(prompt);

        // 显示进度对话框
        progressDialog.show();
    }

    /**
     * 隐藏进度对话框
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
