/*
 * Handles the confirm button of the connection-lost dialog. It broadcasts the disconnection
 * action, stops IMNewService if ServiceUtils reports it running, opens LoginActivity and finally
 * clears SessionManager.
 */
package com.galretix.dscp.ui.network;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.im.service.ServiceUtils;
import com.galretix.dscp.ui.welcome.LoginActivity;

final class ReLoginClickListener implements DialogInterface.OnClickListener {
	final ConnectionLostReceiver receiver;
	private final Context context;
	
	ReLoginClickListener(ConnectionLostReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("com.galretix.dscp.etclient_disconnection");
		receiver.activity.sendBroadcast(intent);
		///关闭IM服务
		Intent imServiceIntent = null;
		imServiceIntent = new Intent(receiver.activity, IMNewService.class);
		// The service is checked by a name string, so this string must stay equal to
		// IMNewService's full class name if that class moves.
		if (ServiceUtils.isServiceRunning(receiver.activity,
				"com.galretix.dscp.ui.im.service.IMNewService")) {
			receiver.activity.stopService(imServiceIntent);
		}
		///结束
		
		//跳转到登录页面
		Intent loginIntent = new Intent(context, LoginActivity.class);
		// Started from the context passed to the receiver's onReceive, not from the activity.
		context.startActivity(loginIntent);
		SessionManager.init();
		SessionManager.clear();
	}
}
