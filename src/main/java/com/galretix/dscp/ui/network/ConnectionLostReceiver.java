/*
 * Shows a notice when the connection-lost broadcast arrives. Its confirm button runs
 * ReLoginClickListener, and the dialog is stored in the activity's dialog field so onDestroy can
 * dismiss it.
 */
package com.galretix.dscp.ui.network;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectionLostReceiver extends BroadcastReceiver {
	final NetworkCheckActivity activity;
	
	ConnectionLostReceiver(NetworkCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("com.galretix.dscp.connection_lost")){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage("当前账号被踢下线，请重新登录");
			builder.setPositiveButton("确认", new ReLoginClickListener(this, context));
			activity.dialog = builder.create();
  			// Only outside touches are blocked; the back key can still cancel the dialog.
  			activity.dialog.setCanceledOnTouchOutside(false);
  			activity.dialog.show();
		}
	}
}
