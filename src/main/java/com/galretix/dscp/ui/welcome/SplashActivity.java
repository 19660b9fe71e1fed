/*
 * Runs the launch screen: a ViewPager of drawable pages with optional page dots, followed by a
 * timed hand-off when timed launch is on. onCreate reads the "passwordFile" preferences, builds
 * the pages and picks the analytics key from the last login app type. onResume starts a
 * SplashDelayThread and onPause interrupts it, so the delay restarts each time the screen becomes
 * visible. The navigation helpers open the login screen or another activity and then finish this
 * one. getSavedRoleCode reads the role stored for the last login type from the same preferences.
 */
package com.galretix.dscp.ui.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galretix.dscp.util.AppConfig;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类实现应用的欢迎界面
 */
public class SplashActivity extends FragmentActivity implements
		OnPageChangeListener {
	private static final String logTag = SplashActivity.class.getSimpleName();
	private final int dotCount = 1;
	private List<Integer> pageIds = new ArrayList<Integer>();
	private ViewPager viewPager = null;
	private WelcomePagerAdapter pagerAdapter = null;
	private ImageView firstDot, secondDot, thirdDot = null;
	private LinearLayout dotContainer = null;
	private boolean timedLaunch = false;
	Handler launchHandler = new SplashHandler(this);
	private SplashDelayThread delayThread = null;
	/**
	 * Assigned only on onCreate's normal path, so it stays null when the activity finishes early;
	 * getSavedRoleCode needs that path to have run first.
	 */
	SharedPreferences prefs = null;
	String cachedRole = null;

	/**
	 * 按上次登录的应用类型读取保存的角色编码
	 */
	static String getSavedRoleCode(SplashActivity activity) {
		String roleCode = null;
		// A stored type of 0 reads "rolecode" and 1 reads "rolecodeCeping". Any other value,
		// including the -1 default when nothing was saved, returns null.
		switch (activity.prefs.getInt("loginAppType", -1)) {
		case 0:
			roleCode = activity.prefs.getString("rolecode", null);
			break;
		case 1:
			roleCode = activity.prefs.getString("rolecodeCeping", null);
			break;
		default:
			break;
		}
		return roleCode;
	}

	private void highlightDot(int dotIndex) {
		// Indexes 0 to 2 darken the matching dot and lighten the other two, and 3 lightens all
		// three. Any other index leaves the dots as they were. For example, page 1 gives light,
		// dark, light.
		switch (dotIndex) {
		case 0:
			setDotDrawables(R.drawable.shape_circle_coursedot_dgreegray,
					R.drawable.shape_circle_coursedot_lightgray,
					R.drawable.shape_circle_coursedot_lightgray);
			break;
		case 1:
			setDotDrawables(R.drawable.shape_circle_coursedot_lightgray,
					R.drawable.shape_circle_coursedot_dgreegray,
					R.drawable.shape_circle_coursedot_lightgray);
			break;
		case 2:
			setDotDrawables(R.drawable.shape_circle_coursedot_lightgray,
					R.drawable.shape_circle_coursedot_lightgray,
					R.drawable.shape_circle_coursedot_dgreegray);
			break;
		case 3:
			setDotDrawables(R.drawable.shape_circle_coursedot_lightgray,
					R.drawable.shape_circle_coursedot_lightgray,
					R.drawable.shape_circle_coursedot_lightgray);
			break;
		}
	}

	private void setDotDrawables(int firstDrawable, int secondDrawable,
			int thirdDrawable) {
		firstDot.setBackgroundResource(firstDrawable);
		secondDot.setBackgroundResource(secondDrawable);
		thirdDot.setBackgroundResource(thirdDrawable);
	}

	/**
	 * 打开登录界面
	 */
	public final void openLogin() {
		Intent loginIntent = new Intent();
		loginIntent.setClass(this, LoginActivity.class);
		// The extra tells LoginActivity that it was opened from this screen.
		loginIntent.putExtra(AppConfig.splashSourceKey, "FromSplashActivity");
		startActivity(loginIntent);
		overridePendingTransition(R.anim.splash_screen_fade,
				R.anim.splash_screen_hold);
		// Finishing removes the splash from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}

	/**
	 * 打开指定的Activity并且结束当前Activity
	 * 
	 * @param targetActivity
	 */
	public final void openActivityAndFinish(Class targetActivity) {
		Intent targetIntent = new Intent(this, targetActivity);
		// If the target is already in the task, the activities above it are cleared and it comes
		// to the front.
		targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(targetIntent);
		overridePendingTransition(R.anim.splash_screen_fade,
				R.anim.splash_screen_hold);
		finish();
	}

	/**
	 * 判断网络是否可用
	 */
	public final boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A null NetworkInfo counts as not connected, and a connection still being set up counts
		// as available.
		boolean wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return wifi || (mobileInfo != null && mobileInfo.isConnectedOrConnecting());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Automatic activity tracking is turned off so that the manual onPageStart and onPageEnd
		// calls below record this screen.
		MobclickAgent.openActivityDurationTrack(false);
		// When the task is only brought to the front, the activity finishes without building any
		// views. timedLaunch then stays false, so onResume starts no delay thread.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			// 初始化界面
			setContentView(R.layout.activity_splash_screen);
			prefs = getSharedPreferences("passwordFile", Context.MODE_PRIVATE);

			timedLaunch = true;
			if (timedLaunch) {
				pageIds.add(R.drawable.splash_background);
			} else {
				pageIds.add(R.drawable.splash_background);
				pageIds.add(R.drawable.splash_background);
				pageIds.add(R.drawable.splash_background);
			}
			dotContainer = (LinearLayout) findViewById(R.id.lay_pics_splash_dot);
			if (timedLaunch) {
				dotContainer.setVisibility(View.GONE);
			} else {
				dotContainer.setVisibility(View.VISIBLE);
			}
			viewPager = (ViewPager) findViewById(R.id.vp_splash);
			pagerAdapter = new WelcomePagerAdapter(getSupportFragmentManager(),
					pageIds);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(this);
			firstDot = (ImageView) findViewById(R.id.iv_pics_splash_dot1);
			secondDot = (ImageView) findViewById(R.id.iv_pics_splash_dot2);
			thirdDot = (ImageView) findViewById(R.id.iv_pics_splash_dot3);
			// Sets the dot state for the first page, since no page has been selected yet.
			highlightDot(0);
			// The analytics key and channel are set here, before onResume reports the session.
			// Type 1 gets the ceping key, and every other value, 0 included, uses the default key.
			switch (prefs.getInt("loginAppType", -1)) {
			case 0:
				AnalyticsConfig.setAppkey(this, getString(R.string.umeng_key));
				AnalyticsConfig.setChannel("小驾学车");
				break;
			case 1:
				AnalyticsConfig.setAppkey(this,
						getString(R.string.umeng_key_ceping));
				AnalyticsConfig.setChannel("小驾测评");
				break;
			default:
				AnalyticsConfig.setAppkey(this, getString(R.string.umeng_key));
				AnalyticsConfig.setChannel("小驾学车");
				break;
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int currentPageIndex) {
		highlightDot(currentPageIndex);
	}

	@Override
	protected void onPause() {
		// The pending launch is dropped; onResume starts a new delay.
		if (delayThread != null) {
			delayThread.interrupt();
		}
		// The page name must match the one passed to onPageStart in onResume for the session to
		// pair up.
		MobclickAgent.onPageEnd(logTag + "启动欢迎界面");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag + "启动欢迎界面");
		MobclickAgent.onResume(this);
		if (timedLaunch) {
			// A new thread is created on every resume, because the one from the last pause was
			// interrupted.
			delayThread = new SplashDelayThread(this);
			delayThread.start();
		}
	}
}
