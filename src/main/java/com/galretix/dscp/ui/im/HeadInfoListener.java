/*
 * Handles the server's reply to the friend-profile request made in ChatActivity.onCreate. It
 * copies the returned photo path and sex into the activity, pushes the sex to the adapter and puts
 * the name in the header.
 */
package com.galretix.dscp.ui.im;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class HeadInfoListener implements Response.Listener {
    final ChatActivity activity;

    HeadInfoListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        try {
            // A false flag stops here. A missing or non-boolean flag only prints the exception and
            // processing goes on.
            if (!jsonResponse.getBoolean("flag")) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonResult = jsonResponse.getJSONObject("result");
            String temp = " jsonResult.has( name ) : "
                    + jsonResult.has("name");

            // Only the field is updated; the adapter keeps the path it was built with until the
            // next onResume creates a new one.
            if (jsonResult.has("photoPath"))// 头像
                activity.friendImgPath = jsonResult.optString("photoPath", "");
            if (jsonResult.has("sexType"))// 性别
                activity.friendSex = jsonResult.optString("sexType", "");
            // The sex is pushed to the adapter even when the reply has no sexType, in which case
            // the current value is sent again.
            activity.chatAdapter.setFriendSex(activity.friendSex);
            activity.chatAdapter.notifyDataSetChanged();
            if (jsonResult.has("name")) {
                try {
                    activity.headNameView.setText("与" + jsonResult.getString("name") + "聊天中");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
