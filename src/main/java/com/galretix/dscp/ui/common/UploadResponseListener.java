/*
 * Handles the avatar upload reply: it dismisses the progress dialog and parses the JSON. On a true
 * flag with a usable photo path, it stores that path under photoPath in preferences named by the
 * login name and shows it in the avatar view. Any other outcome shows a failure toast.
 */
package com.galretix.dscp.ui.common;

import android.content.Context;

import com.android.volley.Response;
import com.galretix.dscp.util.ToastUtils;
import com.galretix.dscp.widget.RoundImageView;
import com.dxy.xiaojialaile.R;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadResponseListener implements Response.Listener<String> {
	final AvatarUploader owner;
	private final String loginName;
	
	private final RoundImageView avatarView;

	UploadResponseListener(AvatarUploader owner, String loginName, RoundImageView avatarView) {
		super();
		this.owner = owner;
		this.loginName = loginName;
	
		this.avatarView = avatarView;
	}

	@Override
	public final void onResponse(final String response) {
		owner.activity.dismissProgressDialog();
		try {
			JSONObject json = new JSONObject(response);
			boolean flag = json.optBoolean("flag", false);
			if (flag) {
				String photoPath = json.optString("photoPath", "");
				// The literal text null counts as missing, as does the empty default that
				// optString returns for an absent key.
				if("null".equals(photoPath)||"".equals(photoPath)||photoPath==null){
					ToastUtils.showToast(owner.activity, "头像上传失败！请稍后重新上传");
				}else{
				owner.activity.getSharedPreferences(this.loginName, Context.MODE_PRIVATE).edit().putString("photoPath", photoPath).commit();
				ImageDisplayer imageDisplayer = new ImageDisplayer(owner.activity);
				// This passes false for netIsAvailable.
				imageDisplayer.displayImage(photoPath, this.avatarView, owner.activity.getResources().getString(R.string.app_name), false);
			}
			} else {
				ToastUtils.showToast(owner.activity, "头像上传失败！请稍后重新上传");
			}
		} catch (JSONException e) {
			// Malformed reply text gets the same failure toast.
			ToastUtils.showToast(owner.activity, "头像上传失败！请稍后重新上传");
			e.printStackTrace();
		}
	}
}
