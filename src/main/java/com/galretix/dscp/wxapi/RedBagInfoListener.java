/*
 * Handles the JSON reply to the red-packet share request and picks one of four outcomes in order.
 * A false flag shows the server message as a toast. A zero or absent totalcount broadcasts an
 * app-local "no red packet" intent carrying the stored login type. A helper already marked
 * hasRedBag broadcasts an "already received" intent. Otherwise the result object's url, title,
 * descriptions and photo go to ShareDialogHelper, which shows the share dialog.
 */
package com.galretix.dscp.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class RedBagInfoListener implements Response.Listener<JSONObject>{

	final RedBagShareHelper owner;

	RedBagInfoListener(RedBagShareHelper owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onResponse(JSONObject response) {
		String responseInfo = "loadRedBagInfoV :  " + response.toString();
		try {
			// 返回操作成功标志
			if (!response.getBoolean("flag")) {
				Toast.makeText(owner.context, response.getString("message"), Toast.LENGTH_SHORT).show();
			} else if (response.optInt("totalcount", 0) == 0) { // 红包领取完成
				Intent intent = new Intent("com.galretix.dscp.regbag.no");
				// 获取登录类型
				SharedPreferences userInfoSp = owner.context.getSharedPreferences("passwordFile",
								Context.MODE_PRIVATE);
				// -1 is sent when no login type was saved in the passwordFile preferences.
				int loginType = userInfoSp.getInt("loginAppType", -1);
				intent.putExtra("loginType", loginType);
				intent.setPackage(owner.context.getPackageName());
				owner.context.sendBroadcast(intent);
			} else if (owner.hasRedBag) { // 通知已经领取过红包
				Intent intent = new Intent("com.galretix.dscp.ui.hashongbao");
				intent.setPackage(owner.context.getPackageName());
				owner.context.sendBroadcast(intent);
			} else {
				JSONObject result = response.getJSONObject("result");
				String url = result.optString("url"); // URL*
				// A missing field becomes the literal text "null", which the share methods of
				// RedBagShareHelper treat as absent.
				String redbag_title = result.optString("title", "null"); // 标题*
				String redbag_desc = result.optString("descriptions", "null");
				String photo = result.optString("photo", "null");
				int amount = result.optInt("amout");
				ShareDialogHelper shareDialogHelper = new ShareDialogHelper(owner.context, owner.orgCode);
				shareDialogHelper.showRedPacketSharedDialog(url, redbag_title, redbag_desc, photo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
}
