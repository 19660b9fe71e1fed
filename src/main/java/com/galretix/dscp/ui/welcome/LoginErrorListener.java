/*
 * Handles a failed login request. It first closes the progress dialog that login opened, then
 * picks the message to show.
 */
package com.galretix.dscp.ui.welcome;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;
import com.dxy.xiaojialaile.R;

final class LoginErrorListener implements Response.ErrorListener {
	final LoginActivity loginActivity;

	LoginErrorListener(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		loginActivity. dismissProgressDialog();
		// An error whose text contains JSONException is reported as a wrong user name or password.
		// Every other error goes to VolleyErrorHandler.
		if (error.toString().contains("org.json.JSONException")) {
			new AlertDialog.Builder(loginActivity)
					.setIcon(loginActivity.getResources().getDrawable(R.drawable.login_error_icon))
					.setTitle("登录失败").setMessage("用户名或密码错误，请重新输入!")
					.setCancelable(true).create().show();
		} 
		else {
			VolleyErrorHandler errorHandler = new VolleyErrorHandler(error,
					loginActivity);
			errorHandler.showErrorMessage();
		}
	}

}
