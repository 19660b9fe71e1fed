/*
 * Result handler for a chatToEx send. It turns a failure into a send_text_message_failure
 * broadcast and a success into a send_text_message_success broadcast carrying the message id,
 * reaching the service through the receiver that created it.
 */
package com.galretix.dscp.ui.im.service;

import android.content.Intent;

import com.garvavan.et.client.callback.ICallback;
import com.garvavan.et.client.domain.EtMsg;

final class SendMessageCallback implements ICallback {
	final ConnectionStateReceiver receiver;

	private final String messageText;
	
	SendMessageCallback(final ConnectionStateReceiver receiver, final String messageText) {
		super();
		this.receiver = receiver;
		this.messageText = messageText;
	}
		
	public final void onFailure(Object sendMessage, Throwable cause) {
		cause.printStackTrace();
		
		Intent sendMsgFailIntent = new Intent("com.galretix.dscp.ui.chatActivity.send_text_message_failure");
		receiver.service.sendBroadcast(sendMsgFailIntent);
	}

	public final void onSuccess(Object sendMessage) {
        // The success result is cast to EtMsg, and a result of another type throws here.
        EtMsg msg = (EtMsg) sendMessage;
		Intent sendMsgSuccIntent = new Intent("com.galretix.dscp.ui.chatActivity.send_text_message_success");
		sendMsgSuccIntent.putExtra("successMsgId", msg.getMsgId());
		receiver.service.sendBroadcast(sendMsgSuccIntent);
	}

}
