/*
 * Coach home screen: each resume rereads the coach profile cached in the application, starts a
 * CoachAccountManager profile load and a Volley bookings request, starts an unread-count thread,
 * and fills the header when a profile is present. The stored loginAppType (0 or 1) picks the
 * analytics key, the header colour, the grid's icon set and which stored id the requests use. The
 * grid and header buttons open coach screens behind a shared click debounce, some only once a
 * profile is loaded. A receiver lives from onCreate to onDestroy, and a quick double back press
 * exits the app and marks the user logged out.
 */
package com.galretix.dscp.ui.coach;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.ui.coach.adapter.CoachHomeGridAdapter;
import com.galretix.dscp.ui.common.HomeSettingDialog;
import com.galretix.dscp.ui.common.MessageActivity;
import com.galretix.dscp.ui.network.SessionManager;
import com.galretix.dscp.ui.welcome.AppUpdateChecker;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.util.ClickDebounce;
import com.galretix.dscp.widget.CircleImageView;
import com.galretix.dscp.widget.TitleViewFragment;
import com.galretix.dscp.wxapi.RedBagShareHelper;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class CoachNewHomeActivity extends ProgressActivity implements OnClickListener, OnItemClickListener{
	/**
	 * TAG tags this screen's Volley requests so onPause can cancel them, and also starts the
	 * analytics page name.
	 */
	static final String TAG = CoachNewHomeActivity.class
			.getSimpleName();
	private Context context = null;
	CoachPersonalInfo coachInfo = null;
	private ImageView msgIcon = null;
	private TextView nameText = null;
	private TextView phoneText = null;
	private ImageView incomeIcon;

	boolean firstLoad = true;
	Dialog roleDialog = null;
	int requestCount = 0;
	private int badgeCount = 0;

	CoachHomeGridAdapter gridAdapter = null;
	private GridView gridView = null;
	/**
	 * Six entries, one for each grid position 0–5 handled in onItemClick; the green set below
	 * replaces this one when loginAppType is 1.
	 */
	private int[] gridIcons = {
			R.drawable.img_coachhome_gv1, R.drawable.img_coachhome_gv2,
			R.drawable.img_coachhome_gv3, R.drawable.img_coachhome_gv4,
			R.drawable.img_coachhome_gv5, R.drawable.img_coachhome_gv6 };
	private int[] gridIconsGreen = {
	R.drawable.img_coachhome_gv1_green, R.drawable.img_coachhome_gv2_green,
			R.drawable.img_coachhome_gv3_green, R.drawable.img_coachhome_gv4_green,
			R.drawable.img_coachhome_gv5_green, R.drawable.img_coachhome_gv6_green };
	private LinearLayout headLayout = null;
	private TitleViewFragment titleFragment = null;

	/**
	 * Registered in onCreate for seven broadcast actions and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new CoachHomeBroadcastReceiver(this);

	Handler handler = new CoachHomeHandler(this);
	ImageView redBagIcon;
	ImageView cepingRedBagIcon;
	SharedPreferences prefs = null;

	// 触发加载个人信息的按钮id
	public static int pendingRequestId = -1;

	/**
	 * 
	 * @Title: shareSchool
	 * @Description: APP分享有奖
	 * @param hasBag
	 *            true:表示调用已有红包接口
	 * @return void
	 */
	public final void shareSchool(boolean hasBag) {
		// coachInfo must already be set, because the school org id is read from it; onCreate calls
		// this only after copying the profile from the application.
		String orgId = coachInfo.getOrgIdSchool();
		RedBagShareHelper helper = new RedBagShareHelper(this,
				TAG, orgId);
		// onCreate passes true after login; both share icons pass false.
		helper.setHasRedBag(hasBag);
		helper.requestShareRedBag();
	}
	
	/**
	 * 
	 * @Title: showRoleDialog
	 * @Description: 角色选择框
	 * @return void
	 */
	public final void showRoleDialog() {
		// The created dialog is kept in roleDialog so onActivityResult can dismiss it before
		// building a new one.
		roleDialog = HomeSettingDialog.createHomeSettingDialog(this, coachInfo, RoleEnum.COACH.getEnumCode());
	}
	
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after the "last" one and
	 * only shows the hint.
	 */
	private long lastBackTime = 0;
	/**
	 * 
	 * @Title: dispatchKeyEvent @Description:
	 *         APP在首页时，按返回键要退出程序 @param event @return boolean
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		// Every back event returns true, on both down and up, so the superclass never sees back
		// and the default finish does not run.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 如果返回键被按下，此键位为返回键
			// Only the first down event with no repeats counts, so holding the key does not
			// trigger the exit.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				// 离上一次按返回键大于2秒，就提示
				if (System.currentTimeMillis() - lastBackTime >2000) {
					Toast.makeText(this, "再按一次(即2秒内连击2次)退出程序",
							Toast.LENGTH_SHORT).show();
					lastBackTime = System.currentTimeMillis();
				} else { // 点两次返回键程序退出
					// Example: presses at t and t+1500 ms give a gap of 1500, not over 2000, so
					// the second press ends the tracked activities, exits, and writes
					// isUserLogined false, the counterpart of the true written in onCreate.
					SessionManager.finishAll();
					SessionManager.exitApp();
					SharedPreferences prefs = getSharedPreferences(
							"passwordFile",
							Activity.MODE_PRIVATE);
					prefs.edit().putBoolean("isUserLogined", false)
							.commit();
				}
			}
			return result;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
	
	/**
	 * 
	 * @Title: onActivityResult 
	 * @Description: 请求成功返回后重新弹出角色选择对话框
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with request code 6666 reacts; any other code or result is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 6666:
				// The old dialog is dismissed and cleared first, so only one role dialog is on
				// screen after the rebuild.
				if (roleDialog != null) {
					roleDialog.dismiss();
					roleDialog = null;
				}
				showRoleDialog();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * 
	 * @Title: onClick 
	 * @Description: 主页处理
	 * @param view
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// The same debounce guards onItemClick; a click it rates as a repeat is dropped before any
		// id is checked.
		if (ClickDebounce.isDoubleClick()) {
			return;
		}
		switch (view.getId()) {
		case R.id.iv_topuser_nomsg://右上角个人按钮事件
			// Records the top-user button as the trigger before the profile reload; the field is
			// static, so the value outlives this instance and other classes can read it.
			pendingRequestId = R.id.iv_topuser_nomsg;
			loadCoachInfo();
			break;
		case R.id.iv_coachhome_msg://消息按钮事件
			Intent intent = new Intent(this, MessageActivity.class);
			// context is assigned in onCreate before any listener is attached, so it is set by the
			// time a click arrives.
			context.startActivity(intent);
			break;
		case R.id.iv_coachhome_income://练车收益按钮事件
			intent = new Intent(this, CoachMyIncomeActivity.class);
			context.startActivity(intent);
			break;
		// Both share icons run the same share with hasBag false; onCreate hides both at start.
		case R.id.iv_cepingcoachhome_redbag://分享按钮事件
			shareSchool(false);
			break;
		case R.id.iv_coachhome_redbag://分享按钮事件
			shareSchool(false);
			break;
		case R.id.index_valua_btn://学员评价按钮事件
			// Evaluations need a loaded profile; without one a toast asks the user to click again
			// later.
			if (coachInfo != null) {
				intent = new Intent(this, CoachNewEvaluateActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, "加载个人信息失败，请稍后重新点击", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.index_book_assist_btn:// 预约辅助
			intent = new Intent(this,
					CoachBookAssistActivityNew.class);
			startActivity(intent);
			break;
		case R.id.index_mystudent_btn:// 我的学员
			intent = new Intent(this, CoachImFriendListActivity.class);
			intent.putExtra("isTitleNav", true);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_new_home);

		prefs = getSharedPreferences("passwordFile",
				Activity.MODE_PRIVATE);
		Intent intent = getIntent();
		// Opened from login: copy the cached profile, start the share with hasBag true, and set
		// the analytics key and channel, where loginAppType 1 picks the second key and 0 or any
		// other value the first.
		if (intent.hasExtra("isFromLogin")) {
			firstLoad = false;
			coachInfo = (CoachPersonalInfo) DSCPApplication.getInstance()
					.getPersonalInfo();
			shareSchool(true);
			int loginAppType = prefs.getInt("loginAppType", -1);
			switch (loginAppType) {
			case 0:
				AnalyticsConfig.setAppkey(this, getString(R.string.umeng_key));
				AnalyticsConfig.setChannel("小驾学车");
				break;
			case 1:
				AnalyticsConfig.setAppkey(this, getString(R.string.umeng_key_ceping));
				AnalyticsConfig.setChannel("小驾测评");
				break;
			default:
				AnalyticsConfig.setAppkey(this, getString(R.string.umeng_key));
				AnalyticsConfig.setChannel("小驾学车");
				break;
			}
		}
		// Because registration happens here and removal in onDestroy, the receiver gets these
		// actions for the activity's whole life, not only while it is in the foreground.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galretix.dscp.ui.newcoachhome.loadcoachsuc");
		filter.addAction("com.galretix.dscp.ui.im.restartIMserviceFailed");//im启动失败的广播
		filter.addAction("com.galretix.dscp.ui.showpersonaldialog");
		filter.addAction("com.galretix.dscp.ui.hashongbao");
		filter.addAction("com.galretix.dscp.ui.imnewservice.downfilefinish");
		filter.addAction("com.galretix.dscp.ui.im.newmain_stu");
		filter.addAction("com.galretix.dscp.regbag.no");//没红包

		registerReceiver(receiver, filter);

		// Marks the user logged in; the double-back exit writes false to the same key.
		prefs.edit().putBoolean("isUserLogined", true).commit();

		// 版本检测升级
		new AppUpdateChecker(CoachNewHomeActivity.this, TAG).checkUpdate();

		context = this;
		FragmentManager fragmentManager = getSupportFragmentManager();
		titleFragment = (TitleViewFragment) fragmentManager
				.findFragmentById(R.id.fragment_coachhome_head);
		// The title fragment's top-user button routes to onClick under id iv_topuser_nomsg.
		titleFragment.setTopUserBtnVisible(true);
		titleFragment.setTopUserBtnListener(this);

		nameText = (TextView)findViewById(R.id.tv_coachHome_name);
		phoneText = (TextView)findViewById(R.id.tv_coachHome_phone);
		incomeIcon = (ImageView)findViewById(R.id.iv_coachhome_income);
		incomeIcon.setOnClickListener(this);
		msgIcon = (ImageView) findViewById(R.id.iv_coachhome_msg);
		msgIcon.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.gv_coachHome);
		gridAdapter = new CoachHomeGridAdapter(this, gridView);
		gridView.setOnItemClickListener(this);
		headLayout = (LinearLayout)findViewById(R.id.llay_coachhome_head);
		redBagIcon = (ImageView)findViewById(R.id.iv_coachhome_redbag);
		redBagIcon.setVisibility(View.GONE);
		redBagIcon.setOnClickListener(this);
		cepingRedBagIcon = (ImageView)findViewById(R.id.iv_cepingcoachhome_redbag);
		cepingRedBagIcon.setVisibility(View.GONE);
		cepingRedBagIcon.setOnClickListener(this);
		// loginAppType 0 gives a blue header and name colour with gridIcons, and 1 gives green
		// with gridIconsGreen; any other value changes no colours and passes no icons to the
		// adapter.
		int loginAppType = prefs.getInt("loginAppType", -1);
		switch (loginAppType) {
		case 0:
			headLayout.setBackgroundColor(getResources().getColor(R.color.blue_new_bookmanage_head_back));
			nameText.setTextColor(getResources().getColor(R.color.blue_new_bookmanage_head_back));
			gridAdapter.setIcons(gridIcons);
			break;
		case 1:
			headLayout.setBackgroundColor(getResources().getColor(R.color.green_ceping));
			nameText.setTextColor(getResources().getColor(R.color.green_ceping));
			gridAdapter.setIcons(gridIconsGreen);
			break;
		default:
			break;
		}
		gridView.setAdapter(gridAdapter);
		// headPhoto is assigned only here, so updateViews can run only after onCreate has
		// finished.
		headPhoto = (CircleImageView)findViewById(R.id.riv_coachHome_headPhoto);
	}
	
	private CircleImageView headPhoto = null;
	/**
	 * Needs a non-null coachInfo, which onResume checks first; fills the title with the school
	 * name, shows name and phone, and picks the avatar.
	 */
	public final void updateViews() {
		titleFragment.setTitle(coachInfo.getOrgNameSchool());
		nameText.setText(coachInfo.getName());
		phoneText.setText(coachInfo.getMobileNo());
		String sexType = coachInfo.getSexType();//000001-0003为女
		// Any other value, including null, gives the male avatar.
		if ("000001-0003".equals(sexType)) {
			headPhoto.setImageResource(R.drawable.icon_personal_female_coach);
		}else {
			headPhoto.setImageResource(R.drawable.icon_personal_male_coach);
		}
	}
	
	@Override
	protected void onDestroy() {
		// A failed unregister only prints a stack trace, and nulling receiver makes a repeat call
		// skip the unregister.
		try {
			if (receiver != null) {
				unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The application's IM message DAO is closed and analytics is told the process is ending
		// before the superclass teardown.
		DSCPApplication.getInstance().getImMessageDao(this).close();
		MobclickAgent.onKillProcess(this);
		super.onDestroy();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (ClickDebounce.isDoubleClick()) {
			return;
		}
		// Every grid entry needs a loaded profile; without one a toast asks the user to log in
		// again and nothing opens.
		if (coachInfo == null) {
			Toast.makeText(this, "加载个人信息失败，请重新登陆!", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = null;
		// Positions 0–5 open, in order: my students, orders, today's orders, evaluations, booking
		// assist and the IM friend list; any other position does nothing.
		switch (position) {
		case 0:
			intent = new Intent(this, CoachNewMyStudentActivity.class);
			startActivity(intent);
			break;
		case 1:
			intent = new Intent(this, CoachOrdersActivity.class);
			startActivity(intent);
			break;
		case 2:
			intent = new Intent(this, CoachTodayOrderActivity.class);
			startActivity(intent);
			break;
		case 3:
			intent = new Intent(this, CoachNewEvaluateActivity.class);
			startActivity(intent);
			break;
		case 4:
			intent = new Intent(this, CoachBookAssistActivityNew.class);
			startActivity(intent);
			break;
		case 5:
			intent = new Intent(this, CoachImFriendListActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	final CoachPersonalInfo loadCoachInfo() {
		// The return value is the profile the application held on entry; the loads started below
		// do not reassign coachInfo during this call.
		coachInfo = (CoachPersonalInfo) DSCPApplication
				.getInstance().getPersonalInfo();
		String coachId = null;
		SharedPreferences preferences = getSharedPreferences(
				"passwordFile", Activity.MODE_PRIVATE);
		int loginAppType = preferences.getInt("loginAppType", -1);
		// loginAppType 0 reads the "id" key and 1 reads "idCeping"; any other value leaves coachId
		// null, which sends the user to login.
		switch (loginAppType) {
		case 0:
			coachId = preferences.getString("id", null);
			break;
		case 1:
			coachId = preferences.getString("idCeping", null);
			break;
		default:
			break;
		}
		if (coachId != null) {
			final CoachAccountManager coachAccountManager = new CoachAccountManager(
					this, false, true);
			// A stored id that is not numeric makes Long.valueOf throw NumberFormatException.
			coachAccountManager.loadPersonalInfo(Long.valueOf(coachId).longValue());
			requestCount = 0;
			// Example: coach id "42" gives the base URL followed by "coach/findBookInfo/42"; the
			// response goes to CoachTodayBookListener and errors to CoachTodayBookErrorListener.
			String url = DSCPApplication.getInstance().getBaseUrl() + "coach/findBookInfo/"
					+ coachId;
			JsonObjectRequest coachTodayBookRequest = new JsonObjectRequest(
					Method.GET, url, null,
					new CoachTodayBookListener(CoachNewHomeActivity.this),
					new CoachTodayBookErrorListener(CoachNewHomeActivity.this));
			// The TAG tag lets onPause's cancelAll drop this request if the screen leaves the
			// foreground before it completes.
			coachTodayBookRequest.setTag(TAG);

			DSCPApplication.getInstance().getRequestQueue()
					.add(coachTodayBookRequest);
		} else {
			Toast.makeText(this, "获取个人信息失败，请重新登陆！", Toast.LENGTH_SHORT).show();
			// With no stored id the screen opens login and finishes itself, and the method still
			// returns the cached profile.
			Intent intent = new Intent(CoachNewHomeActivity.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
		}
		return coachInfo;
	}
	
	@Override
	protected void onPause() {
		// Every pending request tagged TAG is cancelled, then the analytics page is ended under
		// the same name onResume started it with.
		DSCPApplication.getInstance().getRequestQueue().cancelAll(TAG);
		String umengName = TAG + "教练首页";

		MobclickAgent.onPageEnd(umengName);
		MobclickAgent.onPause(this);
		super.onPause();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		String umengName = TAG + "教练首页";
		MobclickAgent.onPageStart(umengName);
		MobclickAgent.onResume(this);
		// Profile and bookings reload on every resume, not only the first, and each resume starts
		// a new unread-count thread.
		loadCoachInfo();
		new Thread(new HomeUnreadRunnable(this)).start();
		// updateViews runs only when the application had a cached profile.
		if (coachInfo != null) {
			updateViews();
		}
	}
}
