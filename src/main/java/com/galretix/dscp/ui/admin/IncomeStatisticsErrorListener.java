/*
 * Handles a Volley error for the income statistics request. It dismisses the progress dialog,
 * stops the swipe-refresh spinner and hands the error to VolleyErrorHandler, which shows the
 * message.
 */
package com.galretix.dscp.ui.admin;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class IncomeStatisticsErrorListener implements Response.ErrorListener {
    final AdminIncomeStatisticsActivity activity;

    IncomeStatisticsErrorListener(AdminIncomeStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.dismissProgressDialog();
        activity.swipeRefreshLayout.setRefreshing(false);
        new VolleyErrorHandler(error, activity).showErrorMessage();
    }
}
