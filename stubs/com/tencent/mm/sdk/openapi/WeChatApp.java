package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the WeChat app behind the WeChat SDK (neither can be had here), with the IWXAPI
 * the SDK's WXAPIFactory hands out.
 * <p>
 * A request sent with sendReq is kept in memory (getRequests / getLastRequest) and answered the
 * way WeChat answers: it starts the sending app's &lt;package&gt;.wxapi.WXEntryActivity (a share)
 * or &lt;package&gt;.wxapi.WXPayEntryActivity (a payment) with the outcome in the Intent, where
 * IWXAPI.handleIntent turns it into a BaseResp for onResp. A share answers ERR_OK unless
 * setShareOutcome says otherwise; a payment answers ERR_USER_CANCEL (unpaid) unless setPaid(true)
 * was called. WeChat counts as installed unless setInstalled(false) was called.
 */
public final class WeChatApp {

	static final String EXTRA_COMMAND = "com.tencent.mm.sdk.openapi.command";
	static final String EXTRA_ERR_CODE = "com.tencent.mm.sdk.openapi.errCode";
	static final String EXTRA_TRANSACTION = "com.tencent.mm.sdk.openapi.transaction";
	static final String EXTRA_PREPAY_ID = "com.tencent.mm.sdk.openapi.prepayId";
	static final String EXTRA_EXT_DATA = "com.tencent.mm.sdk.openapi.extData";

	private static final List<BaseReq> requests = Collections.synchronizedList(new ArrayList<BaseReq>());

	private static volatile boolean installed = true;

	private static volatile boolean paid = false;

	private static volatile int shareOutcome = BaseResp.ErrCode.ERR_OK;

	private WeChatApp() {
	}

	/**
	 * Whether WeChat counts as installed (true until set otherwise).
	 */
	public static void setInstalled(boolean isInstalled) {
		installed = isInstalled;
	}

	/**
	 * Whether the next payments go through (false until set otherwise: payments answer
	 * ERR_USER_CANCEL).
	 */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/**
	 * The errCode the next shares answer with (BaseResp.ErrCode.ERR_OK until set otherwise).
	 */
	public static void setShareOutcome(int errCode) {
		shareOutcome = errCode;
	}

	/**
	 * Every request WeChat accepted so far, oldest first.
	 */
	public static List<BaseReq> getRequests() {
		synchronized (requests) {
			return new ArrayList<BaseReq>(requests);
		}
	}

	/**
	 * The last request WeChat accepted, or null.
	 */
	public static BaseReq getLastRequest() {
		synchronized (requests) {
			return requests.isEmpty() ? null : requests.get(requests.size() - 1);
		}
	}

	/**
	 * Forgets the requests and puts the settings back to installed, unpaid, shares answering
	 * ERR_OK.
	 */
	public static void reset() {
		requests.clear();
		installed = true;
		paid = false;
		shareOutcome = BaseResp.ErrCode.ERR_OK;
	}

	/**
	 * WeChat takes the request and answers it by starting the app's entry activity.
	 */
	static boolean receive(Context context, BaseReq req) {
		String entryActivity;
		Intent intent = new Intent();
		if (req instanceof SendMessageToWX.Req) {
			entryActivity = ".wxapi.WXEntryActivity";
			intent.putExtra(EXTRA_ERR_CODE, shareOutcome);
		} else if (req instanceof PayReq) {
			entryActivity = ".wxapi.WXPayEntryActivity";
			intent.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
			intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
			intent.putExtra(EXTRA_EXT_DATA, ((PayReq) req).extData);
		} else {
			// 不支持的请求
			return false;
		}
		requests.add(req);
		intent.putExtra(EXTRA_COMMAND, req.getType());
		intent.putExtra(EXTRA_TRANSACTION, req.transaction);
		String packageName = context.getPackageName();
		intent.setComponent(new ComponentName(packageName, packageName + entryActivity));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// The entry activity starts at once, inside sendReq's call, instead of after the user acts
		// in WeChat.
		context.startActivity(intent);
		return true;
	}

	/**
	 * Reads WeChat's answer back from the intent it started the entry activity with; null when
	 * the intent carries none.
	 */
	static BaseResp readResp(Intent intent) {
		if (intent == null || !intent.hasExtra(EXTRA_COMMAND)) {
			return null;
		}
		BaseResp resp;
		int command = intent.getIntExtra(EXTRA_COMMAND, 0);
		if (command == ConstantsAPI.COMMAND_PAY_BY_WX) {
			PayResp payResp = new PayResp();
			payResp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
			payResp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
			resp = payResp;
		} else if (command == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			resp = new SendMessageToWX.Resp();
		} else {
			return null;
		}
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		return resp;
	}

	/**
	 * The IWXAPI WXAPIFactory hands out: one app ID, talking to this WeChat.
	 */
	static final class Api implements IWXAPI {

		private final Context context;

		private final String appId;

		private boolean registered = false;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String id) {
			// Only the app ID the API was made for can be registered, and only with WeChat present.
			registered = installed && id != null && id.equals(appId);
			return registered;
		}

		@Override
		public boolean isWXAppInstalled() {
			return installed;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			// The WeChat SDK's sendReq also runs the request's checkArgs and refuses requests that
			// fail it. This stub checks nothing beyond null, so it passes on, for example, a
			// PayReq with empty fields.
			if (!installed || !registered || req == null) {
				return false;
			}
			return receive(context, req);
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			BaseResp resp = readResp(intent);
			if (resp == null) {
				return false;
			}
			// Only onResp is ever called here. The WeChat SDK's handleIntent also hands requests
			// that WeChat sends, such as ShowMessageFromWX.Req, to onReq.
			handler.onResp(resp);
			return true;
		}
	}
}
