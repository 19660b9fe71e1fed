/*
 * Error path for the all-students page request. It stops every loading indicator on the fragment:
 * the progress layout, the load-more footer, and the pull-up and pull-down spinners. It passes the
 * Volley error to VolleyErrorHandler, then sends a local broadcast saying the load failed.
 */
package com.galretix.dscp.ui.coach;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class CoachMyAllStuErrorListener implements ErrorListener {

    final CoachAllStudentFragment owner;

    CoachMyAllStuErrorListener(CoachAllStudentFragment coachAllStudentFragment) {
        this.owner = coachAllStudentFragment;
    }

    public final void onErrorResponse(VolleyError error) {
        owner.progressLayout.setVisibility(View.GONE);
        owner.listView.removeFooterView(owner.footerView);
        owner.swipeLayout.setLoading(false);
        owner.swipeLayout.setRefreshing(false);
        // Only the handler's constructor is called here; nothing else is invoked on the object.
        new VolleyErrorHandler(error, owner.getActivity());

        // The broadcast carries flag=false on the myallstu action; CoachMyAllStuReceiver reacts to
        // a false flag by stepping pageIndex back.
        Intent intent = new Intent();
        intent.setAction("com.galretix.dscp.ui.myallstu.loadcoachmystu");
        intent.putExtra("flag", false);
        LocalBroadcastManager.getInstance(owner.getActivity()).sendBroadcast(intent);
    }
}
