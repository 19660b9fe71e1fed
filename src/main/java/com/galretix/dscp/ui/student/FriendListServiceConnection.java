/*
 * Binds the friend-list activity to the IM service. On connect it stores the service and the bound
 * flag on the activity, hands the service to the friend adapter, and then refreshes the list.
 */
package com.galretix.dscp.ui.student;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.galretix.dscp.ui.im.service.IMServiceBinder;

final class FriendListServiceConnection implements ServiceConnection {

    final StudentImFriendListActivity activity;

    FriendListServiceConnection(StudentImFriendListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the bound service to return an IMServiceBinder from onBind.
        activity.imService = ((IMServiceBinder) service).getService();
        activity.serviceBound = true;
        activity.studentFriendAdapter.setImService(activity.imService);

        // The refresh runs only after the adapter has the service, so the list is rebuilt with the
        // IM service already in place.
        activity.refreshFriendList();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the flag is cleared; activity.imService keeps its last reference.
        activity.serviceBound = false;
    }
}
