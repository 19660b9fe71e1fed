package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class MyWalletErrorListener implements Response.ErrorListener {
    final StudentMyWalletActivity activity;

    MyWalletErrorListener(StudentMyWalletActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        activity.dismissProgressDialog();
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.swipeRefreshLayout.setLoading(false);
        // pageIndex is rolled back so that retrying asks for the same page again; a failed
        // first or refresh load made no increment, so nothing is rolled back there.
        if (activity.pageIndex > 0) {
            activity.pageIndex -= 1;
        }

        VolleyErrorHandler errorHandler = new VolleyErrorHandler(error, activity);
        errorHandler.showErrorMessage();

    }

}
