package com.galretix.dscp.ui.coach;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

/**
 * Handles a failed list request by rolling back the page and stopping the indicators.
 */
final class CoachOrderStuErrorListener implements ErrorListener {
	
	final CoachOrderStuFragment owner;
	
	CoachOrderStuErrorListener(CoachOrderStuFragment coachOrderStuFragment) {
        this.owner = coachOrderStuFragment;
    }

	@Override
	public final void onErrorResponse(VolleyError error) {
		owner.progressLayout.setVisibility(View.GONE);
		owner.listView.removeFooterView(owner.footerView);
		// Undoes the increment made in onLoad so the same page is asked for again; the first
		// page is never incremented, so nothing is undone there.
		if (owner.pageIndex > 0) {
			--owner.pageIndex;
		}
		owner.refreshLayout.setRefreshing(false);
		owner.refreshLayout.setLoading(false);
		new VolleyErrorHandler(error, owner.getActivity());

		// 通知其他观察者广播
		Intent intent = new Intent();
		intent.setAction("com.galretix.dscp.ui.mystu.loadcoachmystu");
		intent.putExtra("flag", false);
		// Local broadcast; the fragment's receiver is registered globally, so it does not receive
		// this.
		LocalBroadcastManager.getInstance(owner.getActivity()).sendBroadcast(intent);
	}

}
