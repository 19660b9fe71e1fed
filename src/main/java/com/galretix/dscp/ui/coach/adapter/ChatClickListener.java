/*
 * Starts ChatActivity when the chat icon in the contact dialog is tapped. It passes the friend's
 * IM id, name, sex and photo path, plus the user's own sex and photo path. All six values are
 * captured when the listener is built in showContactDialog, and the launch uses the adapter's
 * context.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.content.Intent;
import android.view.View;

import com.galretix.dscp.ui.im.ChatActivity;

final class ChatClickListener implements View.OnClickListener {
    final MyStudentOrderAdapter adapter;

    private final String mySex;

    private final String friendImid;

    private final String friendName;

    private final String friendSex;

    private final String friendImgPath;

    private final String myImgPath;

    /**
     * friendSex comes before mySex in the parameter order; the caller must pass its arguments in
     * the same order, or the two sexes are swapped in the intent.
     */
    ChatClickListener(MyStudentOrderAdapter adapter, String imUserId, String chatName, String friendSex, String mySex,
            String chatImgPath, String myImgPath) {
        this.adapter = adapter;
        this.mySex = mySex;
        this.friendImid = imUserId;
        this.friendName = chatName;
        this.friendSex = friendSex;
        this.friendImgPath = chatImgPath;
        this.myImgPath = myImgPath;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, ChatActivity.class);

        // Each value goes under a literal key string; whatever reads these extras must use exactly
        // the same strings.
        intent.putExtra("friendImid", this.friendImid);
        intent.putExtra("friendName", this.friendName);
        intent.putExtra("friendSex", this.friendSex);
        intent.putExtra("mySex", this.mySex);
        intent.putExtra("friendImgPath", this.friendImgPath);
        intent.putExtra("myImgPath", this.myImgPath);
        adapter.context.startActivity(intent);
    }
}
