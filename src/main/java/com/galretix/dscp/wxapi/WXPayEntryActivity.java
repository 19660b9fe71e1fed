/*
 * Receives WeChat payment results. onCreate registers the app ID chosen from version_type and
 * hands the intent to handleIntent, which calls onResp. For a pay-type response with errCode 0 it
 * sends the app-local com.galretix.dscp.pay.success broadcast; any other code sends nothing. It
 * finishes after every response so the caller's screen returns.
 */
package com.galretix.dscp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.dxy.xiaojialaile.R;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信APP支付结果页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);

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
        api.handleIntent(getIntent(), this);
	}


	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){//支付回调
			switch (resp.errCode) {
				// 0 equals BaseResp.ErrCode.ERR_OK.
				case 0:
					Intent payIntent = new Intent("com.galretix.dscp.pay.success");
					payIntent.setPackage(getPackageName());
					sendBroadcast(payIntent);
					break;

				// -1 equals ERR_COMM; user cancel (-2) has no case and goes straight to finish.
				case -1:
					String mResultStatus=" resp.errStr : " + resp.errStr + "  ";
					break;
			}
		}
		finish();
	}
}
