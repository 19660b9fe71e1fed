package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseResp (the SDK is served by no registry): the outcome WeChat
 * hands back to the app's IWXAPIEventHandler.onResp.
 */
public abstract class BaseResp {

	/**
	 * 错误码
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
		/**
		 * The WeChat SDK's ErrCode also has ERR_SENT_FAILED (-3), which has no constant in this
		 * stub.
		 */
		int ERR_AUTH_DENIED = -4;
		int ERR_UNSUPPORT = -5;
	}

	public int errCode;

	public String errStr;

	/** 对应请求的transaction */
	public String transaction;

	/**
	 * The command type, one of ConstantsAPI.COMMAND_*.
	 */
	public abstract int getType();
}
