package com.tencent.mm.sdk.constants;

/**
 * Stand-in for the WeChat SDK's ConstantsAPI (the SDK is served by no registry): the command
 * types a request or response carries (BaseReq.getType() / BaseResp.getType()).
 */
public interface ConstantsAPI {

	/** 发送消息到微信（分享） */
	int COMMAND_SENDMESSAGE_TO_WX = 2;

	/** 微信支付 */
	int COMMAND_PAY_BY_WX = 5;
}
