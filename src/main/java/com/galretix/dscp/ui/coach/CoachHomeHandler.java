package com.galretix.dscp.ui.coach;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the unread message badge from message 1012.
 */
final class CoachHomeHandler extends Handler {
    final CoachNewHomeActivity activity;

    CoachHomeHandler(CoachNewHomeActivity paramCoachNewHomeActivity) {
        this.activity = paramCoachNewHomeActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 1012: {
                int i = paramMessage.getData().getInt("unReadTotal");
                String unreadMessage = "new home unReadTotal : " + i;
                // Negative or zero totals both set the badge to 0.
                if (i > 0) {
                    this.activity.gridAdapter.setMessageCount(i);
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
