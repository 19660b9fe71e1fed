package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

/**
 * On failure the page index is rolled back so the same page is requested again.
 */
final class CoachIncomeErrorListener implements Response.ErrorListener {
    final CoachMyIncomeActivity activity;

    CoachIncomeErrorListener(CoachMyIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.activity.dismissProgressDialog();
        // Undoes the increment made before the request; with an Integer field, a null value would
        // throw here.
        // A failed first or refresh load made no increment, so nothing is undone there.
        if (this.activity.pageIndex.intValue() > 0) {
            this.activity.pageIndex = this.activity.pageIndex.intValue() - 1;
        }
        this.activity.refreshLayout.setRefreshing(false);
        this.activity.refreshLayout.setLoading(false);
        new VolleyErrorHandler(volleyError, this.activity).showErrorMessage();
    }
}
