package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's SendMessageToWX (the SDK is served by no registry): the share
 * request (a message and the scene it goes to) and WeChat's answer to it.
 */
public final class SendMessageToWX {

	private SendMessageToWX() {
	}

	/**
	 * 分享请求
	 */
	public static final class Req extends BaseReq {

		/** 分享到会话（好友） */
		public static final int WXSceneSession = 0;

		/** 分享到朋友圈 */
		public static final int WXSceneTimeline = 1;

		/**
		 * The WeChat SDK also has a third scene, WXSceneFavorite (2), which this stub leaves out.
		 */
		public WXMediaMessage message;

		public int scene;

		@Override
		public int getType() {
			return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
		}
	}

	/**
	 * 分享结果
	 */
	public static final class Resp extends BaseResp {

		@Override
		public int getType() {
			return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
		}
	}
}
