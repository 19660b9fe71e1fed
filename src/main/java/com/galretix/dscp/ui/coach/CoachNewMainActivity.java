/*
 * Coach main screen: a TabHost with three tabs, home (CoachNewHomeActivity), orders and the IM
 * friend list, each started from an Intent built in onCreate. Custom TextView buttons switch tabs
 * with slide animations, and onTabChanged keeps their selected state and underlines in step with
 * the current tab. While in the foreground the screen listens for the unread-chat broadcast, and
 * each resume starts an unread-count thread. A quick double back press exits the app.
 */
package com.galretix.dscp.ui.coach;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ui.network.SessionManager;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgentJSInterface;

public class CoachNewMainActivity extends TabActivity implements
		View.OnClickListener, TabHost.OnTabChangeListener {
	private static final String TAG = CoachNewMainActivity.class
			.getSimpleName();
	public static String homeTag = "home";
	public static String communityTag = "community";
	public static String dynamicTag = "dynamic";
	/**
	 * tabTags and tabActivities are parallel: index i gives both the tab tag and the activity it
	 * starts, and the same index is used by setCurrentTab in onClick and by onTabChanged.
	 */
	private String[] tabTags = { homeTag, communityTag, dynamicTag };
	private Class[] tabActivities = { CoachNewHomeActivity.class,
			CoachOrdersActivity.class, CoachImFriendListActivity.class };
	private TabWidget tabWidget = null;
	private TabHost tabHost = null;
	Intent intent = null;
	private TextView homeTab;
	private TextView communityTab;
	private TextView dynamicTab = null;
	private ImageView homeLine;
	private ImageView communityLine;
	private ImageView dynamicLine = null;
	private Animation leftInAnim, leftOutAnim;
	private Animation rightInAnim, rightOutAnim;
	/**
	 * Starts as the home button id, matching tab 0 made current in onCreate, so a first click on
	 * home does nothing.
	 */
	private int currentTabId = R.id.tv_tabnew_stu_home;

	TextView unreadCountText = null;
	private long lastTime = 0;
	Handler handler = new CoachMainUnreadHandler(this);

	/**
	 * Receives only the unread-chat action, and only between onResume and onPause.
	 */
	private BroadcastReceiver receiver = new UnreadCountBurdcastReceiver(this);

	/**
	 * 
	 * @Title: setTabState
	 * @Description: 设定Tab选择状态
	 * @param homeState
	 * @param communityState
	 * @param dynamicState
	 * @param homeLineVisibility
	 * @param communityLineVisibility
	 * @param dynamicLineVisibility
	 *            void
	 */
	private void setTabState(boolean homeState, boolean communityState,
			boolean dynamicState, int homeLineVisibility, int communityLineVisibility,
			int dynamicLineVisibility) {
		// Callers pass the values for one tab, so one button is selected and one underline
		// visible.
		homeTab.setSelected(homeState);
		communityTab.setSelected(communityState);
		dynamicTab.setSelected(dynamicState);
		homeLine.setVisibility(homeLineVisibility);
		communityLine.setVisibility(communityLineVisibility);
		dynamicLine.setVisibility(dynamicLineVisibility);
	}

	private boolean fromLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_new_main);
		Intent intent = getIntent();
		if (intent.hasExtra("isFromLogin")) {
			fromLogin = true;
		} else {
			fromLogin = false;
		}
		leftInAnim = AnimationUtils.loadAnimation(this, R.anim.left_in);
		leftOutAnim = AnimationUtils.loadAnimation(this, R.anim.left_out);
		rightInAnim = AnimationUtils.loadAnimation(this, R.anim.right_in);
		rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.right_out);

		tabHost = getTabHost();
		tabWidget = tabHost.getTabWidget();
		for (int i = 0; i < tabTags.length; i++) {
			intent = new Intent(this, tabActivities[i]);
			// Only the home tab gets isFromLogin, which makes it run its after-login setup.
			if (i == 0 && fromLogin) {
				intent.putExtra("isFromLogin", true);
			}
			tabHost.addTab(tabHost.newTabSpec(tabTags[i])
					.setIndicator(tabTags[i]).setContent(intent));
		}
		// Tab 0 becomes current before the listener is attached, so onTabChanged does not run for
		// it, and homeTab is marked selected by hand below.
		tabHost.setCurrentTab(0);
		tabHost.setOnTabChangedListener(this);

		homeTab = (TextView) findViewById(R.id.tv_tabnew_stu_home);
		homeTab.setOnClickListener(this);
		homeTab.setSelected(true);
		communityTab = (TextView) findViewById(R.id.tv_tabnew_stu_community);
		communityTab.setOnClickListener(this);
		dynamicTab = (TextView) findViewById(R.id.tv_tabnew_stu_dynamic);
		dynamicTab.setOnClickListener(this);
		homeLine = (ImageView) findViewById(R.id.img_tabnew_stu_home_bottomline);
		communityLine = (ImageView) findViewById(R.id.img_tabnew_stu_community_bottomline);
		dynamicLine = (ImageView) findViewById(R.id.img_tabnew_stu_dynamic_bottomline);

		unreadCountText = (TextView) findViewById(R.id.tv_main_stu_myfrient_unreadcount);

		WebView webView = (WebView) findViewById(R.id.student_main_webview);
		new MobclickAgentJSInterface(this, webView, new WebChromeClient());
		// The WebView loads a bundled asset page with the analytics JavaScript bridge attached.
		webView.loadUrl("file:///android_asset/demo.html");
	}

	@Override
	protected void onDestroy() {
		DSCPApplication.getInstance().getImMessageDao(this).close();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Pairs with registerReceiver in onResume, so the receiver is registered only while the
		// screen is in the foreground.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.galretix.dscp.ui.im.newmain_stu");// 聊天未读数的广播
		registerReceiver(receiver, myIntentFilter);
		new Thread(new MainNewStuUnreadRunnable(this)).start();
	}

	@Override
	public void onClick(View v) {
		// A click on the current tab's button does nothing; otherwise a clicked id numerically
		// greater than the current one plays left-out then left-in, and a smaller one right-out
		// then right-in, so direction follows resource id order.
		if (currentTabId != v.getId()) {
			boolean animRight = false;
			if (currentTabId < v.getId()) {
				animRight = true;
			}
			if (animRight) {
				// The out animation must start before setCurrentTab, because getCurrentView
				// returns the new tab's view afterwards, which then gets the in animation.
				tabHost.getCurrentView().startAnimation(leftOutAnim);
			} else {
				tabHost.getCurrentView().startAnimation(rightOutAnim);
			}
			int id = v.getId();

			switch (id) {
			case R.id.tv_tabnew_stu_home:
				tabHost.setCurrentTab(0);
				homeTab.setSelected(true);
				break;
			case R.id.tv_tabnew_stu_community:
				tabHost.setCurrentTab(1);
				break;
			case R.id.tv_tabnew_stu_dynamic:
				tabHost.setCurrentTab(2);
				break;
			}
			if (animRight) {
				tabHost.getCurrentView().startAnimation(leftInAnim);
			} else {
				tabHost.getCurrentView().startAnimation(rightInAnim);
			}
			currentTabId = id;
		}
	}

	private long lastBackTime = 0;

	/**
	 * 
	 * @Title: dispatchKeyEvent @Description:
	 *         APP在主页时，按返回键要退出程序 @param event @return boolean
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back event is consumed; the first down press shows a hint, and a second within
		// 2000 ms ends all activities and exits. Unlike the home screen, this path does not write
		// isUserLogined.
		boolean result = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 如果返回键被按下，此键位为返回键
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				// 离上一次按返回键大于2秒，就提示
				if (System.currentTimeMillis() - lastBackTime > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					lastBackTime = System.currentTimeMillis();
				} else { // 点两次返回键程序退出
					SessionManager.finishAll();
					SessionManager.exitApp();
				}
			}
			return result;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Uses the current index rather than tabId; each of indexes 0–2 selects one button and
		// shows one underline.
		switch (tabHost.getCurrentTab()) {
		case 0:
			setTabState(true, false, false, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);

			break;
		case 1:
			setTabState(false, true, false, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);

			break;
		case 2:
			setTabState(false, false, true, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
			break;
		}
	}

}
