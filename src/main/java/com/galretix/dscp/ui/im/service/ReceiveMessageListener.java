/*
 * Receives incoming messages and connection loss from EtManager. Each payload is parsed as JSON
 * into content, sendRoleType and sendSexType, turned into a ChatMessage and saved through the
 * service. If ChatActivity is on top and the sender matches AppConfig.userToken, the text goes
 * straight to the chat screen. Otherwise the list and friend views get refresh broadcasts and a
 * notification is posted. connectionLost marks the service as needing a reconnect, which
 * ConnectionStateReceiver acts on.
 */
package com.galretix.dscp.ui.im.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.galretix.dscp.model.ChatMessage;
import com.galretix.dscp.ui.im.ChatActivity;
import com.galretix.dscp.util.AppConfig;
import com.garvavan.et.client.callback.IReceiveListener;
import com.garvavan.et.client.domain.EtMsg;
import com.garvavan.et.exception.EtRuntimeException;
import com.dxy.xiaojialaile.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

final class ReceiveMessageListener implements IReceiveListener {
	final IMNewService service;

	ReceiveMessageListener(final IMNewService service) {
		super();
		this.service = service;
	}
	
	/**
	 * 发数据线断开 掉线了提示
	 */
	public final void connectionLost(final Throwable cause) {
		// Only reason code 10601 with a logged-in user produces the connection_lost broadcast, but
		// every loss clears reconnectFinished.
		if(cause instanceof EtRuntimeException && ((EtRuntimeException) cause).getReasonCode() == 10601) {
			
			SharedPreferences prefs = service.getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
			
			boolean isUserLogined = prefs.getBoolean("isUserLogined", false);
			if(isUserLogined){
				//掉线了提示
				Intent connectionLostIntent = new Intent();
				connectionLostIntent.setAction("com.galretix.dscp.connection_lost");
				service.sendBroadcast(connectionLostIntent);
			}
		}
		cause.getMessage();
		//发数据线断开时，reconnectFinished为false，如果用户发消息时就要重新连接。
		service.reconnectFinished = false;
	}
	
	
	public void onMessage(EtMsg receiveMessage) {
		/**
		 * 将收到的消息,存入本地数据库,并通知界面更新
		 *
		 * 如果收到当前正在说话人的消息，就刷新ChatActivity
		 */
		String content = "";
		String sendRoleType = "";
		String sendSexType = "";
		
		try {
			// Decoded with the platform default charset. If "content" is missing, getString throws
			// before the optString calls, so role and sex stay "" rather than "null".
			JSONObject js = new JSONObject(new String(receiveMessage.getPayload()));
			content = js.getString("content");
			// optString yields the literal text "null" when the key is absent, and the adapter's
			// avatar choice then takes its fallback branch.
			sendRoleType = js.optString("sendRoleType", "null");
			sendSexType = js.optString("sendSexType", "null");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		final String receivefriendImId = receiveMessage.getSendUserId();
		final String pp = "receiveMessage:" + content + ";receivefriendImId:" + receivefriendImId + ":" + service.prefs.getString("friend_im_id", "");
		
		ChatMessage chatMessage;
		// Long.valueOf throws for a non-numeric sender id, which ends the method before the
		// message is saved.
		chatMessage = new ChatMessage(Long.valueOf(receivefriendImId), content, System.currentTimeMillis(), false, true, false, "", true, sendRoleType, sendSexType);
		
		String runningActivityName = getRunningActivityName();
		// The sender is compared with AppConfig.userToken ignoring case, and only while
		// ChatActivity is the top activity. The message is then marked read because it is shown at
		// once.
		if(ChatActivity.class.getName().equalsIgnoreCase(runningActivityName) && receivefriendImId.equalsIgnoreCase(AppConfig.userToken)) {
			chatMessage.setIsread(true);
			//当前用户在和朋友聊天，直接显示给用户
			final Intent intent = new Intent("com.galretix.dscp.ui.chatActivity.receive_text_message");
			final Bundle bundle = new Bundle();
			bundle.putString("receivefriendImId", receivefriendImId);
			bundle.putString("receiveMessage", content);
			bundle.putString("sendRoleType", sendRoleType);
			bundle.putString("sendSexType", sendSexType);

			intent.putExtra("receiveMessageBundle", bundle);
			
			service.sendBroadcast(intent);
		}else{
			//通知更新列表
			Intent mainIntent = new Intent();
			mainIntent.setAction("com.galretix.dscp.ui.im.newmain_stu");
			service.sendBroadcast(mainIntent);
			
			//通知更新好友
			Intent friendIntent = new Intent();
			friendIntent.setAction("com.galretix.dscp.ui.im.friend_stu");
			friendIntent.putExtra("receivefriendImId", receivefriendImId);
			friendIntent.putExtra("sendRoleType", sendRoleType);
			friendIntent.putExtra("sendSexType", sendSexType);
			service.sendBroadcast(friendIntent);
			String p5 = "getRunningActivityName() : " + getRunningActivityName();
			//通知栏提示
			addNotification(content,receivefriendImId);
		}
		
		// Saved in both branches, after the broadcasts have gone out.
		service.saveMessage(chatMessage);
	}
	
	/**
	 * 添加notification提示用户新消息
	 * @param msg
	 */
	public void addNotification(String msg, String receivefriendImid){
		//------- 添加通知提示
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = "小驾IM消息";
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = title+":"+msg;
		notification.defaults = Notification.DEFAULT_SOUND;// 设置提示音
		notification.audioStreamType = Notification.STREAM_DEFAULT;
		notification.flags = Notification.FLAG_AUTO_CANCEL;// 用户点击后自动清除
		
		// 点击通知打开聊天界面
		Intent intent = new Intent(service, ChatActivity.class);
		intent.putExtra("notify_friendImid", receivefriendImid);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// 通知参数分别是context, title, text, contentIntent
		PendingIntent pendingIntent = PendingIntent.getActivity(service, new Random(System.currentTimeMillis()).nextInt(), intent, PendingIntent.FLAG_ONE_SHOT);
		
		notification.setLatestEventInfo(service, title, msg, pendingIntent);
		// The fixed notification id means each new message replaces the previous notification.
		nm.notify(R.drawable.ic_launcher, notification);
	}
	
	/**
	 * 获取当前活动的Activity
	 * @return
	 */
	String getRunningActivityName(){
		// Reads the top activity of the most recent task; throws if the task list is empty.
		return ((ActivityManager)service.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName();
	}

}
