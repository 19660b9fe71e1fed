/*
 * Runnable that restarts IMNewService. It stops the service if it is running, then rebuilds the
 * start intent from login data saved in SharedPreferences. If every value is present it starts the
 * service again; if any is missing it broadcasts a restart-failed action.
 */
package com.galretix.dscp.ui.im.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 功能说明：重启IM服务的线程对象
 * 
 */
final class RestartImServiceTask implements Runnable{
	
	private final Context context;
	private final SharedPreferences preferences;
	
	RestartImServiceTask(Context context,SharedPreferences preferences){
		this.context = context;
		this.preferences = preferences;
	}

    /**
     * 功能说明：重新启动IMService的流程：服务在运行时先调用context上下文对象的stopService 停止服务，
     * 然后通过  SharedPreferences 对象获取界面传递到服务里的数据，再在基于该数据启动服务
     * 
     */
	@Override
	public final void run() {
		
		// The same explicit intent is used both to stop the service and to start it again.
		Intent intent = new Intent(context,IMNewService.class);
		if (ServiceUtils.isServiceWork(context, "com.galretix.dscp.ui.im.service.IMNewService")) {
			String message = "MyServiceHelp.isServiceWork(mContext,MyStatic.JIAJIA_IMSERVICE_NAME):" + true + " "
					+ preferences.getString("imUserId", null) + " "	+ IMNewService.userImId;
			// The comparison is null-safe, so a missing imUserId does not escape run.
			if (TextUtils.equals(preferences.getString("imUserId", null), IMNewService.userImId)) {
				context.stopService(intent);
			} else {
				// 关闭
				context.stopService(intent);
			}
		}
		try {
			String myId = null;
			// loginAppType selects where the user's own id is stored: 0 reads "id" and 1 reads
			// "idCeping". Any other value, including the -1 default, leaves myId null and ends in
			// the failure broadcast.
			switch (preferences.getInt("loginAppType", -1)) {
			case 0:
				myId = preferences.getString("id", null);
				break;
			case 1:
				myId = preferences.getString("idCeping", null);
				break;
			}
			String userImId = preferences.getString("imUserId", null);
			String appImKey = preferences.getString("appIMKey", null);
			String secretKey = preferences.getString("secretKey", null);
			// All four values are required; for example, a saved imUserId with no secretKey leads
			// to the failure broadcast instead of a start.
			if (myId != null && userImId != null && appImKey != null
					&& secretKey != null) {
				intent.putExtra("myId", myId);
				intent.putExtra("userImId", userImId);
				intent.putExtra("appIMKey", appImKey);
				intent.putExtra("secretKey", secretKey);
				context.startService(intent);
			} else {
				context.sendBroadcast(new Intent("com.galretix.dscp.ui.im.restartIMserviceFailed"));
			}
		} catch (Exception e) {}
		
	}

}
