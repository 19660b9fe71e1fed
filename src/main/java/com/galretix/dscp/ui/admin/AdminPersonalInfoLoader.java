/*
 * Sends a POST with the login name to the admin personal-info endpoint and hands the answer to
 * AdminPersonalInfoResponseListener or AdminPersonalInfoErrorListener. Both listeners read this
 * loader's activity and fromLogin fields. loadPersonalInfo needs the three-argument constructor,
 * since it uses activity to show the progress dialog.
 */
package com.galretix.dscp.ui.admin;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.dxy.xiaojialaile.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责获取管理员个人信息
 */
public final class AdminPersonalInfoLoader {
	ProgressActivity activity = null;

	/**
	 * Read by the response listener to choose between opening the home screen and only
	 * broadcasting that the info has loaded.
	 */
	boolean fromLogin = false;
	private long adminId = -1;
	private String loginName = null;
	private SharedPreferences prefs = null;
	

	public AdminPersonalInfoLoader() {
	}

	/*
	 * @param baseActivity
	 * 			使用本对象的activity
	 * @param fromLogin
	 * 			是否从登陆界面进入
	 * */
	public AdminPersonalInfoLoader(ProgressActivity baseActivity,
			boolean fromLogin, String loginName) {
		
		activity = baseActivity;
		this.fromLogin = fromLogin;
		this.loginName = loginName;
		prefs = activity.getSharedPreferences("passwordFile", Context.MODE_PRIVATE);		
	}

	public final void loadPersonalInfo() {	
		String url = DSCPApplication.getInstance().getBaseUrl() + "admin/getAdminPersonalInfo";

		JSONObject param = new JSONObject();

		try {
			// JSONObject.put with a null value removes the key, so a null loginName sends a body
			// without loginName.
			param.put("loginName", loginName);			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				url, param, new AdminPersonalInfoResponseListener(this),
				new AdminPersonalInfoErrorListener(this));
		// Volley delivers results through the main looper, so when this runs on the main thread
		// the dialog is shown before either listener can dismiss it.
		DSCPApplication.getInstance().getRequestQueue().add(request);
		activity.showProgressDialog(activity.getString(R.string.loading_personal_msg));
	}
}
