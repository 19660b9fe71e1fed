/*
 * Routes four broadcast actions for the service. A send request goes to imClient.chatToEx when
 * connected; otherwise it gets a failure broadcast and a reconnect. A disconnection destroys and
 * drops imClient. A connectivity change triggers one reconnect when a network is up and a
 * reconnect is pending. A download request passes the file id to downloadFile. Its shared state
 * with the service is imClient and reconnectFinished, which connectionLost sets to false.
 */
package com.galretix.dscp.ui.im.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 用于接收处理发送消息、连接状态和文件下载广播的<code>BroadcastReceiver</code>
 */
final class ConnectionStateReceiver extends BroadcastReceiver {

	final IMNewService service;
	
	ConnectionStateReceiver(final IMNewService service) {
		super();
		this.service = service;
	}
	
	@Override
	public final void onReceive(final Context context, final Intent intent) {

		
		String action = intent.getAction();
		
		if ("com.galretix.dscp.ui.chatActivity.send_text_message".equals(action)) {
			String sendFriendImId = null;
			String sendMessage = null;
            long rowId = 0;
    	 	try {
				// Any exception here, including a missing bundle, ends in the catch and becomes a
				// failure broadcast.
				Bundle bundle = intent.getBundleExtra("sendMessageBundle");
				
				sendFriendImId = bundle.getString("sendFriendImId");
				sendMessage = bundle.getString("sendMessage");
				rowId = bundle.getLong("sendMsgRowId");
				
				// 发送前检查连接状态
				if (!service.imClient.isConnected()) {
					// The UI is told the send failed and onBroken restarts the connection.
					// reconnectFinished ends true, so the connectivity path does not trigger a
					// second reconnect, and the return keeps the message from being sent.
					Toast.makeText(service.getApplicationContext(), "服务器连接断开，正在重连...", Toast.LENGTH_SHORT).show();
					//发送消息时通过 reconnectFinished判断是否还在重连操作
					service.reconnectFinished = false;
					
					if(service.imClient != null){
						//重启连接
						Intent sendMsgFailIntent = new Intent("com.galretix.dscp.ui.chatActivity.send_text_message_failure");
						service.sendBroadcast(sendMsgFailIntent);
						
						if (!service.reconnectFinished) {
							service.imClient.onBroken();
							service.reconnectFinished = true;
						}
					}
					
					return;
		        }
				
				// The database row id travels as text. SendMessageCallback reports the outcome by
				// broadcast, carrying the message id on success.
				service.imClient.chatToEx(sendFriendImId,sendMessage,1,String.valueOf(rowId),new SendMessageCallback(this,sendMessage));

			} catch (Exception e) {
				String p2 = "e : " + e.toString();
				Intent sendMsgFailIntent = new Intent("com.galretix.dscp.ui.chatActivity.send_text_message_failure");
				service.sendBroadcast(sendMsgFailIntent);
			}
		}else if("com.galretix.dscp.etclient_disconnection".equals(action)) {
			

			try {
				if(service.imClient != null){
					service.imClient.destroy();
					// With imClient null, later connectivity changes return early until a new
					// client is assigned.
					service.imClient = null;
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        
	        // A network type the device lacks yields null, which counts as disconnected.
	        boolean wifiConnect = wifiInfo != null ? wifiInfo.isConnected() : false;
	        boolean mobileConnect = mobileInfo != null ? mobileInfo.isConnected() : false;
	        
	        // Example: Wi-Fi comes up after connectionLost set reconnectFinished to false, with
	        // imClient set, so onBroken runs once and the flag turns true. Later changes are
	        // ignored until another loss.
	        if( !wifiConnect && !mobileConnect ){
	        	return;
	        }else{
	        	//重新联接是否结束 已结束，则返回
	        	if(service.reconnectFinished){
	        		return;
	        	}
	        	
	        	//调用重联
	        	if(service.imClient == null){
	        		return;
	        	}
	        	service.imClient.onBroken();
	        	
	        	service.reconnectFinished = true;
	        }
	        
		}else if("com.galretix.dscp.ui.imnewservice.downfile".equals(action)) {
            final String p4 = "intent.hasExtra( downloadFileId ) : " + intent.hasExtra("downloadFileId");
			// Without downloadFileId the broadcast is ignored; download errors are printed and not
			// reported back.
			if(intent.hasExtra("downloadFileId")) {
				try {
					service.downloadFile(intent.getStringExtra("downloadFileId"));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				return;
			}
			
		}else{
			return;
		}


	}
	

}
