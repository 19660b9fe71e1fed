/*
 * Delayed runnable used when sending with no network: it marks the given message as no longer
 * sending and failed, then refreshes the chat list.
 */
package com.galretix.dscp.ui.im;

import com.galretix.dscp.model.ChatMessage;

final class SendFailureTask implements Runnable {

    private final ChatMessage message;
    final ChatActivity activity;

    SendFailureTask(final ChatActivity activity, final ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        message.setMessageSending(false);
        message.setSendSuccess(false);
        activity.chatAdapter.notifyDataSetChanged();
    }

}
