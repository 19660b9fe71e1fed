/*
 * Receives the load-result broadcast for the all-students fragment. It copies its boolean "flag"
 * extra into the fragment's flag field; a missing extra counts as true.
 */
package com.galretix.dscp.ui.coach;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CoachMyAllStuReceiver extends BroadcastReceiver {

    final CoachAllStudentFragment owner;

    CoachMyAllStuReceiver(CoachAllStudentFragment coachAllStudentFragment) {
        this.owner = coachAllStudentFragment;
    }

    public final void onReceive(Context context, Intent intent) {
        this.owner.flag = intent.getBooleanExtra("flag", true);
        if (!this.owner.flag) {
            // A failed load steps the page back by one, so pageIndex 2 becomes 1; there is no
            // lower bound, so 0 becomes -1.
            this.owner.pageIndex = (-1 + this.owner.pageIndex);
        }
    }
}
