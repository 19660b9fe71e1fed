/*
 * Launches WeChat payment for an order built by the server. startWeChatPay picks the app ID from
 * version_type and checks that WeChat is installed. It then either reports a server error, when
 * the order carries retcode, or copies the order's signed fields into a PayReq and sends it. The
 * result arrives later in WXPayEntryActivity, which broadcasts success.
 */
package com.galretix.dscp.wxapi;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.galretix.dscp.util.ToastUtils;
import com.dxy.xiaojialaile.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 支付工具类
 */
public final class WeChatPayHelper {

	private Context context = null;

	public WeChatPayHelper(Context context) {
		this.context = context;
	}

	/**
	 * 启动手机指定APP进行支付
	 * 
	 * @param jsonOrder
	 *            微信订单Json对象
	 */
	public final void startWeChatPay(JSONObject jsonOrder) {

		Resources resources = this.context.getResources();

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

		String appIdInfo = "WEIXIN_APPID : " + weixinAPPID + "  MyStatic.WEIXIN_APPID : YOUR_WECHAT_APP_ID";
		IWXAPI msgApi = WXAPIFactory.createWXAPI(context, weixinAPPID, false);
		// When WeChat is missing the toast is shown and msgApi is set to null, so the order
		// handling below is skipped.
		if (!msgApi.isWXAppInstalled()) {
			ToastUtils.showToast(context, "请先安装微信客户端后再进行支付！");
			msgApi = null;
		} else {
			msgApi.registerApp(weixinAPPID);
		}
		if (msgApi != null) {
			try {
				// A null order or one with retcode counts as a server error; a null order shows no
				// message at all.
				if (jsonOrder == null || jsonOrder.has("retcode")) {
					if (jsonOrder != null) {
						Toast.makeText(context, "返回错误" + jsonOrder.optString("retmsg"), Toast.LENGTH_SHORT).show();
					}
				} else {
					PayReq req = new PayReq();
					// getString throws JSONException for any missing field, which the catch turns
					// into a toast, and then no request is sent.
					req.appId = jsonOrder.getString("appid");
					req.partnerId = jsonOrder.getString("partnerid");
					req.prepayId = jsonOrder.getString("prepayid");
					req.nonceStr = jsonOrder.getString("noncestr");
					req.timeStamp = jsonOrder.getString("timestamp");
					req.packageValue = jsonOrder.getString("package");
					// The sign comes from the server order as is; this client does not compute it.
					req.sign = jsonOrder.getString("sign");
					req.extData = "app data"; // optional
					Toast.makeText(context, "正常调起支付", Toast.LENGTH_SHORT).show();

					String orderJson = "appId : " + req.appId + " req.partnerId : " + req.partnerId
									+ " req.prepayId : " + req.prepayId + " req.nonceStr : " + req.nonceStr
									+ " req.timeStamp : " + req.timeStamp + " req.packageValue:" + req.packageValue
									+ " req.sign : " + req.sign;

					msgApi.sendReq(req);
				}
			} catch (Exception e) {
				String errorInfo = "异常：" + e.getMessage();
				Toast.makeText(context, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
