/*
 * ServiceConnection for the IMNewService binding made by ShareRunnable. On connect it casts the
 * binder to IMServiceBinder and stores the service and a bound flag on the helper. On disconnect
 * it clears only the flag and keeps the service reference.
 */
package com.galretix.dscp.wxapi;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.galretix.dscp.ui.im.service.IMServiceBinder;

final class ServiceConnector implements ServiceConnection {
    final RedBagShareHelper owner;

    ServiceConnector(RedBagShareHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // 通过Binder获取服务实例
        IMServiceBinder mLocalBinder = (IMServiceBinder) service;
        owner.service = mLocalBinder.getService();
        owner.serviceBound = true;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        owner.serviceBound = false;
    }
}
