package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's PayResp (the SDK is served by no registry): the outcome of a
 * PayReq, with the request's prepayId and extData handed back.
 */
public final class PayResp extends BaseResp {

	public String prepayId;

	public String extData;

	@Override
	public int getType() {
		return ConstantsAPI.COMMAND_PAY_BY_WX;
	}
}
