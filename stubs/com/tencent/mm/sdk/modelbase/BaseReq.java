package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseReq (the SDK is served by no registry): a request the app
 * sends to WeChat through IWXAPI.sendReq.
 */
public abstract class BaseReq {

	/** 请求的唯一标识，原样带回响应 */
	public String transaction;

	/**
	 * The command type, one of ConstantsAPI.COMMAND_*.
	 */
	public abstract int getType();
}
