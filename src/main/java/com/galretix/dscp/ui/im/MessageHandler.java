/*
 * Runs on the UI thread and finishes a history load that HistoryLoadTask started, using lastCount
 * saved in onRefresh.
 */
package com.galretix.dscp.ui.im;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    //封装的Handler处理类
    final ChatActivity activity;

    MessageHandler(ChatActivity chatActivity) {
        super();
        activity = chatActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 100003:
                activity.chatAdapter.notifyDataSetChanged();
                // Moves the selection only if rows were added. For example, 10 rows before and 20
                // after selects index 9.
                if (activity.messages.size() > activity.lastCount) {
                    activity.messageList.setSelection(-1 + (activity.messages.size() - activity.lastCount));
                }
                // Always stops the refresh spinner, even when nothing new loaded.
                activity.swipeRefresh.setRefreshing(false);
                break;
        }
    }
}
