/*
 * Handler for the coach home screen that copies an unread message total from a message into the
 * grid adapter's badge. Only code 1012 is acted on; every other message is ignored.
 */
package com.galretix.dscp.ui.coach;

import android.os.Handler;
import android.os.Message;

final class CoachHomeHandler extends Handler {
    final CoachNewHomeActivity activity;

    CoachHomeHandler(CoachNewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1012: {
                // A missing key reads as 0 from the Bundle. A zero or negative total sets the
                // badge to 0, so the badge never shows a negative count.
                int unreadTotal = message.getData().getInt("unReadTotal");
                if (unreadTotal > 0) {
                    this.activity.gridAdapter.setMessageCount(unreadTotal);
                    this.activity.gridAdapter.notifyDataSetChanged();
                    break;
                }
                this.activity.gridAdapter.setMessageCount(0);
                this.activity.gridAdapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }
}
