/*
 * Handles the server reply to an order cancel request. It closes the owner's progress dialog, then
 * reads the boolean "flag" to choose between a success toast and a failure toast.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response.Listener;
import com.galretix.dscp.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CoachCancelOrderResponseListener implements Listener<JSONObject> {
	
	final CoachOrderSearchActivity owner;
	
	CoachCancelOrderResponseListener(CoachOrderSearchActivity coachOrderSearchActivity) {
        this.owner = coachOrderSearchActivity;
    }

    public final void onResponse(JSONObject response) {
        String log = "response -> " + response.toString();
        // The dialog is closed before parsing, so it goes away even when the reply has no "flag"
        // and the JSONException path is taken.
        owner.dismissProgressDialog();
        try {
            if (response.getBoolean("flag")) {
                ToastUtils.show(owner.context, "取消成功 >_<");
                // On success the shown search results are cleared and the adapter is told, so the
                // list empties at once.
                owner.orderList.clear();
                owner.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(owner.context, "取消失败 T_T");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
