/*
 * Base activity that, on creation, registers itself with SessionManager, checks connectivity and
 * listens for the connection-lost broadcast, then undoes those registrations in onDestroy. The
 * dialog field is shared with ConnectionLostReceiver, which stores its alert there.
 */
package com.galretix.dscp.ui.network;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class NetworkCheckActivity extends FragmentActivity {
	private BroadcastReceiver mReceiver = new ConnectionLostReceiver(this);
	
	/**
     * 网络连接检测
     */
    public boolean CheckNetwork(boolean isShowSettings) {
        // Returns true when Wi-Fi or mobile data is connected or connecting. Example: Wi-Fi off
        // and mobile connecting gives true with no dialog. The settings dialog is shown only when
        // both checks fail and isShowSettings is true; the result is false either way.
        boolean flag = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting())
            flag = true;
        else if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting())
            flag = true;
        else if (isShowSettings) {
        	
                new AlertDialog.Builder(this).setTitle("提示").setMessage("当前网络不可用，请检查当前网络设置")
                        .setPositiveButton("设置网络",
                                new SettingsClickListener(this))
                        .setNegativeButton("暂不设置", new CancelClickListener(this))
                        .show();
        }
        return flag;
    }
    
    Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SessionManager.init();
		SessionManager.addActivity(this);
		CheckNetwork(true);
		IntentFilter filter = new IntentFilter();  
        filter.addAction("com.galretix.dscp.connection_lost");
        registerReceiver(mReceiver,filter);  
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		SessionManager.init();
		SessionManager.removeActivity(this);
		if (mReceiver != null) unregisterReceiver(mReceiver);
		// Dismisses any alert that is still open, so it does not outlive the activity's window.
		if(dialog != null) dialog.dismiss();
	}
	
	
	

}
