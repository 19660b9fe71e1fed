/*
 * Opens ChatActivity when clicked, passing six string extras: the friend's IM id, name, sex and
 * image path, and the current user's sex and image path. All values are fixed when the listener is
 * built, so a click uses the data of the row at bind time. The adapter supplies only the Context
 * used to build the Intent and start the activity.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.content.Intent;
import android.view.View;

import com.galretix.dscp.ui.im.ChatActivity;

final class StartChatClickListener implements View.OnClickListener {
	private final String friendImid;
	private final String friendName;
	private final String friendSex;
	private final String mySex;
	private final String friendImgPath;
	private final String myImgPath;

	final StudentListAdapter adapter;

	StartChatClickListener(StudentListAdapter adapter, String friendImid,
			String friendName, String friendSex, String mySex,
			String friendImgPath, String myImgPath) {
		this.adapter = adapter;
		this.friendImid = friendImid;
		this.friendName = friendName;
		this.friendSex = friendSex;
		this.mySex = mySex;
		this.friendImgPath = friendImgPath;
		this.myImgPath = myImgPath;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ChatActivity.class);
		// The extra keys are plain string literals, so whatever reads them in ChatActivity must
		// use the same spellings.
		intent.putExtra("friendImid", friendImid);
		intent.putExtra("friendName", friendName);
		intent.putExtra("friendSex", friendSex);
		intent.putExtra("mySex", mySex);
		intent.putExtra("friendImgPath", friendImgPath);
		intent.putExtra("myImgPath", myImgPath);
		adapter.context.startActivity(intent);
	}

}
