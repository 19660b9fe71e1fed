/*
 * Background runnable for pull-to-refresh: it reloads history into the shared list and then
 * signals MessageHandler.
 */
package com.galretix.dscp.ui.im;

import android.os.Message;

final class HistoryLoadTask implements Runnable{

	final ChatActivity activity;
	
	HistoryLoadTask(final ChatActivity chatActivity) {
		
		activity = chatActivity;
	}

	@Override
	public final void run() {
		
		
		// The limit grows by 10 each pull, so 10 shown rows ask for 20.
		activity.chatStore.getMessages(Long.valueOf(activity.friendImId), 10 + activity.messages.size(), activity.messages);//根据好友id 多加载10条聊天记录
		Message message = new Message();
		message.what = 100003;
		activity.uiHandler.sendMessage(message);
	}

}
