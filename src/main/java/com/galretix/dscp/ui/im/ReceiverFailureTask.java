/*
 * Delayed runnable for a send-failure broadcast: it marks the message at the activity's
 * sendingIndex as no longer sending and not sent, then refreshes the list.
 */
package com.galretix.dscp.ui.im;

final class ReceiverFailureTask implements Runnable{

	final ChatReceiver receiver;

    ReceiverFailureTask(final ChatReceiver chatReceiver) {
		receiver = chatReceiver;
	}

	@Override
	public final void run() {
		receiver.activity.messages.get(receiver.activity.sendingIndex). setMessageSending
                (false);
		receiver.activity.messages.get(receiver.activity.sendingIndex). setSendSuccess(false);
		receiver.activity.chatAdapter.notifyDataSetChanged();
	}

}
