package com.galretix.dscp.ui.im.service;

import android.content.Intent;

import com.garvavan.et.client.callback.ICallback;
import com.garvavan.et.client.domain.EtMsg;

final class SendMessageCallback implements ICallback {
	final ConnectionStateReceiver service;

	private final String messageText;
	
	SendMessageCallback(final ConnectionStateReceiver service, final String messageText) {
		super();
		this.service = service;
		this.messageText = messageText;
	}
		
	public final void onFailure(Object sendMessage, Throwable cause) {
		cause.printStackTrace();
		
		Intent sendMsgFailIntent = new Intent("com.galretix.dscp.ui.chatActivity.send_text_message_failure");
		service.service.sendBroadcast(sendMsgFailIntent);
	}

	public final void onSuccess(Object sendMessage) {
        EtMsg msg = (EtMsg) sendMessage;
		Intent sendMsgSuccIntent = new Intent("com.galretix.dscp.ui.chatActivity.send_text_message_success");
		sendMsgSuccIntent.putExtra("successMsgId", msg.getMsgId());
		service.service.sendBroadcast(sendMsgSuccIntent);
	}

}
