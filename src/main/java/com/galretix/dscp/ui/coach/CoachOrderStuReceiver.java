/*
 * Receives the load-result broadcast for the booked-students fragment. It copies the boolean
 * "flag" extra into receiverFlag; a missing extra counts as true.
 */
package com.galretix.dscp.ui.coach;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CoachOrderStuReceiver extends BroadcastReceiver {

	final CoachOrderStuFragment owner;

    CoachOrderStuReceiver(CoachOrderStuFragment coachOrderStuFragment) {
        this.owner = coachOrderStuFragment;
    }

    public final void onReceive(Context context, Intent intent) {
        this.owner.receiverFlag = intent.getBooleanExtra("flag", true);
        if (!this.owner.receiverFlag) {
            // A false flag steps pageIndex back by one, so 2 becomes 1; there is no floor, so 0
            // becomes -1.
            this.owner.pageIndex = (-1 + this.owner.pageIndex);
        }
    }
}
