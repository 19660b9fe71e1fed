/*
 * Broadcast receiver on StudentNeedPayActivity that separates payment-success and payment-failure
 * broadcasts by their action strings.
 */
package com.galretix.dscp.ui.student;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PayResultReceiver extends BroadcastReceiver {

    final StudentNeedPayActivity activity;

    PayResultReceiver(StudentNeedPayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction can return null. Calling equals on the constant literals avoids a
        // NullPointerException, and a null or unknown action matches neither branch.
        String action = intent.getAction();

        if("com.galretix.dscp.pay.success".equals(action)){
            //支付成功；
            String paylog = "BroadcastReceiver payType : " + activity.payType;

        } else if( "com.galretix.dscp.pay.failed".equals(action)){
            //支付失败；

        }
    }
}
