/*
 * Logout confirmation screen. Confirming clears the saved login data for the app type stored at
 * login and marks the user logged out. It then clears and closes the session, stops the message
 * service if it runs, opens the login screen and ends the process. Cancelling, or a touch that no
 * view handles, only closes the screen.
 */
package com.galretix.dscp.ui.common;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.im.service.ServiceUtils;
import com.galretix.dscp.ui.network.NetworkCheckActivity;
import com.galretix.dscp.ui.network.SessionManager;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 退出登录
 *
 */
public class ExitActivity extends NetworkCheckActivity {
	/** 类名 */
	private static final String TAG = ExitActivity.class.getSimpleName();
	private SharedPreferences prefs;

	/**
	 * 继续学习 关闭当前页面
	 *
	 * @param view
	 *            当前按钮view
	 */
	public void exitCancelButton(View view) {
		finish();
	}

	/**
	 * 确定退出登录
	 *
	 * @param view
	 *            当前按钮view
	 */
	public void exitOkButton(View view) {
		SharedPreferences passwordPreferences = this.getSharedPreferences(
				"passwordFile", MODE_PRIVATE);
		int loginApp = passwordPreferences.getInt(
				"loginAppType", -1);
		// Types 0 and 1 each clear their own credential keys; any other value, including the -1
		// default, clears none, and only the login flag below is reset.
		switch (loginApp) {
		// 陪练
		case 0:
			passwordPreferences.edit().remove("rolecode")
					.remove("password").remove("sexType").commit();
			// 是否是游客校验
			if (passwordPreferences.contains("isVisitor")
					&& passwordPreferences.getBoolean("isVisitor", true)) {
				passwordPreferences.edit().remove("userName").commit();
			}
			break;
		// 测评
		case 1:
			passwordPreferences.edit().remove("rolecodeCeping")
					.remove("passwordCeping").remove("sexType").commit();
			break;
		}
		// 清除已经登录标识
		passwordPreferences.edit().putBoolean("isUserLogined", false)
				.commit();

		SessionManager.clearSession();
		SessionManager.closeSession();
		// 停止消息服务
		Intent imServiceIntent = new Intent(this, IMNewService.class);
		// The service is found by its class name string, which must match IMNewService's package
		// and name.
		if (ServiceUtils.isServiceRunning(this,
				"com.galretix.dscp.ui.im.service.IMNewService")) {
			stopService(imServiceIntent);
		}
		// 再跳转
		Intent intentLoginActivity = new Intent(this, LoginActivity.class);
		this.startActivity(intentLoginActivity);

		// Lets the analytics SDK save its data before System.exit ends the process.
		MobclickAgent.onKillProcess(this);
		System.exit(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_exit);

		// 获取 prefs
		prefs = this.getSharedPreferences(
				"passwordFile", MODE_PRIVATE);

	}

	@Override
	protected void onPause() {
		// 友盟Session断开
		MobclickAgent.onPageEnd(TAG + "个人中心里的退出登录");
		MobclickAgent.onPause(this);

		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟Session启动
		MobclickAgent.onPageStart(TAG + "个人中心里的退出登录");
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
