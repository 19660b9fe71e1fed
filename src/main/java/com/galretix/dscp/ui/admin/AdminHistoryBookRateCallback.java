/*
 * Receives the result of the booking-rate history load for its activity, closes the activity's
 * progress dialog and, when the result list is present, shows it in the history list through a new
 * adapter.
 */
package com.galretix.dscp.ui.admin;

import com.common.lib.core.async.Callback2;
import com.galretix.dscp.ui.admin.adapter.BookRateHistoryAdapter;

import java.util.List;

final class AdminHistoryBookRateCallback implements Callback2 {
    final AdminHistoryBookRateActivity activity;

    AdminHistoryBookRateCallback(
            AdminHistoryBookRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj) {
        List list = (List) obj;
        // The dialog is closed before the null check, so a null result still ends the waiting
        // state, and the list keeps whatever adapter it had.
        activity.dismissProgressDialog();
        if (list != null) {
            BookRateHistoryAdapter adapter = new BookRateHistoryAdapter(
                    activity, list);
            activity.historyList.setAdapter(adapter);
        }
    }
}
