/*
 * Activity through which the WeChat SDK delivers results of requests sent from this app. onCreate
 * picks the app ID from version_type, registers it and passes the launching intent to
 * handleIntent, which calls back onReq or onResp here. onResp shows 分享成功 only for ERR_OK and
 * finishes the activity whatever the code. The ShareSDK handler overrides show extInfo text from
 * app-extend messages and start this app's launcher entry.
 */
package com.galretix.dscp.wxapi;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.galretix.dscp.util.ToastUtils;
import com.dxy.xiaojialaile.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信App分享页面
 *
 */
public class WXEntryActivity extends WechatHandlerActivity implements
		IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, so it comes first, even before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wxentry);

		Resources resources = this.getResources();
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
		IWXAPI api = WXAPIFactory.createWXAPI(this, weixinAPPID, false);

		api.registerApp(weixinAPPID);
		// handleIntent dispatches to onReq or onResp below when the intent carries a WeChat
		// message.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq arg0) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			// 认证被否决
			break;
		case BaseResp.ErrCode.ERR_COMM:
			break;
		case BaseResp.ErrCode.ERR_OK:
			// 发送或授权成功
			ToastUtils.showToast(this, "分享成功");
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			// 发送取消
			break;
		default:
			break;
		}

		// Finishing after any result code returns the user to the screen that started the share.
		finish();
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage mediaMessage) {
		if (mediaMessage != null && mediaMessage.mediaObject != null
				&& (mediaMessage.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject appdata = (WXAppExtendObject) mediaMessage.mediaObject;
			Toast.makeText(this, appdata.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// 启动本应用
		String packageName = getPackageName();
		// Builds the launcher intent for this app's own package, bringing the app forward when
		// WeChat passes it a message.
		Intent it = getPackageManager().getLaunchIntentForPackage(
				packageName);
		startActivity(it);
	}
}
