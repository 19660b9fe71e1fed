/*
 * Reacts to the chat broadcasts ChatActivity registers for: incoming messages, send success, send
 * failure and resend requests. It changes the activity's messages list and chatStore and then
 * refreshes the adapter. Send failure and resend depend on sendingIndex and list positions that
 * ChatActivity.sendTextMessage maintains.
 */
package com.galretix.dscp.ui.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.galretix.dscp.model.ChatMessage;

final class ChatReceiver extends BroadcastReceiver {

    final ChatActivity activity;

    ChatReceiver(final ChatActivity chatActivity) {
        super();
        this.activity = chatActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The incoming-message check is separate; the other three actions form one if-else chain,
        // so at most one of them runs.
        String action = intent.getAction();
        // 接收到广播，则更新消息列表
        if ("com.galretix.dscp.ui.chatActivity.receive_text_message".equals(action)) {
            Bundle bd = intent.getBundleExtra("receiveMessageBundle");
            String receiveFriendImId = bd.getString("receivefriendImId");
            String receiveMessage = bd.getString("receiveMessage");
            String sendRoleType = bd.getString("sendRoleType");
            String sendSexType = bd.getString("sendSexType");

            // The timestamp is the moment of receipt on this device, not a time carried in the
            // broadcast.
            ChatMessage chatMessage = new ChatMessage(
                    Long.valueOf(receiveFriendImId),
                    receiveMessage, System.currentTimeMillis(), true, true, false, "", true, sendRoleType, sendSexType);
            activity.messages.add(chatMessage);
            activity.chatAdapter.notifyDataSetChanged();
            // Scrolls to the last row so the new message is visible.
            activity.messageList.setSelection(activity.messageList.getCount() - 1);
        }

        // 消息发送成功后，修改listView的状态
        if ("com.galretix.dscp.ui.chatActivity.send_text_message_success".equals(action)) {
            // The row id arrives as a string, so each message's numeric row id is turned into a
            // string to compare. Every matching entry is updated, and the stored row is marked as
            // sent.
            String msgRowId = intent.getStringExtra("successMsgId");
            activity.chatStore.markSendSuccess(msgRowId);
            for (ChatMessage message : activity.messages) {
                if (String.valueOf(message.getRowId()).equals(msgRowId)) {
                    message.setMessageSending(false);
                    message.setSendSuccess(true);
                }
            }
            activity.chatAdapter.notifyDataSetChanged();
        } else if ("com.galretix.dscp.ui.chatActivity.send_text_message_failure"
                .equals(action)) {
            Toast.makeText(activity.getApplicationContext(),
                    "发送消息失败!", Toast.LENGTH_SHORT).show();
            // After one second the entry at sendingIndex, the most recent send, is marked failed.
            ReceiverFailureTask failureTask = new ReceiverFailureTask(this);
            new Handler().postDelayed(failureTask, 1000);
        }

        // 之前发送失败的消息，重新发送广播
        else if ("com.galretix.dscp.ui.chatActivity.resend_text_message"
                .equals(action)) {
            Bundle bd = intent.getBundleExtra("sendMessageBundle");

            // 客户端与服务器进行通信的JsonObject
            String sendMessage = bd.getString("sendMessage");
            // position is the list index of the failed entry and sendMsgRowId is its database row.
            int position = bd.getInt("position");
            long rowId = bd.getLong("sendMsgRowId");

            // 重新发送数据前先判断网络是否可用
            ConnectivityManager conn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean wifiState = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                    && conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            boolean mobileState = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                    && conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
            // With no connection only a toast is shown, and the failed entry stays in both the
            // list and the database.
            if (!wifiState && !mobileState) {
                Toast.makeText(activity.getApplicationContext(), "网络连接不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
            }
            // 网络可用，尝试重新发送
            else {
                // Removes the old entry by position, which throws IndexOutOfBoundsException if the
                // position is out of range. sendTextMessage then stores a new row, appends it at
                // the end and moves sendingIndex to it.
                activity.messages.remove(position);
                activity.chatStore.deleteMessage(rowId + "");
                activity.sendTextMessage(sendMessage);
            }
        }
    }
}
