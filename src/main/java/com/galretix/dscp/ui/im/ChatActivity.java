/*
 * Runs a one-to-one chat screen. onCreate checks the login flag, binds views, works out the friend
 * id and name, and may fetch the friend's profile from the server. onResume loads the last 10
 * stored messages into the shared messages list, marks them read and registers ChatReceiver for
 * the chat broadcasts. sendTextMessage stores an outgoing message as "sending", adds it to the
 * list and broadcasts it for delivery. Delivery results come back as broadcasts, or through
 * SendFailureTask when there is no network. The helper classes read and write this activity's
 * package-private fields directly, so those fields are shared state.
 */
package com.galretix.dscp.ui.im;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.db.ChatMessageDao;
import com.galretix.dscp.ui.im.adapter.ChatMessageAdapter;
import com.galretix.dscp.ui.im.service.ServiceUtils;
import com.galretix.dscp.ui.network.NetworkCheckActivity;
import com.galretix.dscp.model.ChatMessage;
import com.galretix.dscp.model.IconImgFileInfo;
import com.galretix.dscp.util.AppConfig;
import com.galretix.dscp.util.DateFormatUtils;
import com.galretix.dscp.util.StorageConfig;
import com.galretix.dscp.util.ToastUtils;
import com.galretix.dscp.ui.welcome.SplashActivity;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.galretix.dscp.widget.MySwipeRefreshLayout.Mode;
import com.galretix.dscp.widget.MySwipeRefreshLayout.OnRefreshListener;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//聊天界面
public class ChatActivity extends NetworkCheckActivity implements OnClickListener,
		OnRefreshListener {
	private static final String TAG = ChatActivity.class.getSimpleName();
	/**
	 * 缓存文件夹
	 */
	public static final String sessionTag = StorageConfig.getRecentFileDir();
	/**
	 * Rebuilt in every onResume from the current sex and avatar fields; ChatReceiver,
	 * HeadInfoListener, MessageHandler and both failure tasks call it, so it must exist before any
	 * of them runs.
	 */
	ChatMessageAdapter chatAdapter;

	private LinearLayout bottomLayout = null;

	private EditText inputEdit = null;
	private Button sendButton = null;
	ListView messageList = null;
	TextView headNameView = null;
	private TextView headBackView = null;

	private String friendNameCache = null;

	String friendImId = null;
	/**
	 * Single list shown by the adapter and changed in place by the DAO loads, the receiver and the
	 * history task; it is never replaced.
	 */
	List<ChatMessage> messages = new ArrayList<ChatMessage>();
	MySwipeRefreshLayout swipeRefresh = null;
	/**
	 * List size just before a pull-to-refresh, which MessageHandler compares against to find how
	 * many rows were added.
	 */
	int lastCount = 0;
	/**
	 * Index in messages of the most recently sent message; stays -1 until the first send and is
	 * read by ReceiverFailureTask.
	 */
	int sendingIndex = -1;

	// 好友的默认性别类型
	String friendSex = "000001-0002";
	private String friendRoleType = "";
	// 自己的默认性别类型
	private String mySex = "000001-0002";
	String friendImgPath = "";
	private String myImgPath = "";
	private RelativeLayout headLayout;

	private String myName = "";

	private SharedPreferences prefs;

	/**
	 * Set in onCreate only on the logged-in path; every later use assumes it is non-null.
	 */
	ChatMessageDao chatStore = null;
	// / Determine if the status bar notifications have been cleared
	private boolean notificationCleared = false;

	/**
	 * Bound to the thread that creates the activity, so HistoryLoadTask's result is handled on the
	 * UI thread.
	 */
	Handler uiHandler = new MessageHandler(this);

	// 将接收到的添加到UI列表中的一条消息
	private BroadcastReceiver receiver = new ChatReceiver(this);
	private long sentRowId;

	/***
	 * 加载头像
	 * 
	 * @param friendImId
	 */
	private void loadHeadImages(String friendImId) {

		// Fetches the user's own IM id so the user's own avatar and sex can be looked up next to
		// the friend's.
		String imUserId = getSharedPreferences("passwordFile", Context.MODE_PRIVATE)
				.getString("imUserId", "");
		IconImgFileInfo headImage = chatStore.getPersonDao().getHeadImage(
				friendImId);
		// With no stored record the friend keeps the current avatar path and sex, which is the
		// default sex code unless something set it earlier.
		if (headImage != null) {
			// 朋友头像
			friendImgPath = headImage.getFileId();
			// 朋友性别
			friendSex = headImage.getSexType();
		}
		IconImgFileInfo myHeadImage = chatStore.getPersonDao().getHeadImage(
				imUserId);
		// 加载头像
		if (myHeadImage != null) {
			myImgPath = myHeadImage.getFileId();
			mySex = myHeadImage.getSexType();
		} else {
			// With no stored record for the user, only the sex comes from preferences (empty if
			// absent); myImgPath is left unchanged.
			mySex = getSharedPreferences("passwordFile", Context.MODE_PRIVATE)
					.getString("sexType", "");
		}

	}

	/**
	 * 发送文本消息
	 */
	public final void sendTextMessage(String content) {
		// The caller passes trimmed text, so input made only of whitespace arrives here empty and
		// only shows this toast.
		if (content.length() == 0) {
			Toast.makeText(getApplicationContext(), "不能发送空信息!", Toast.LENGTH_SHORT)
					.show();
		} else if (!ServiceUtils.isServiceRunning(this,
				"com.galretix.dscp.ui.im.service.IMNewService")) {
			Toast.makeText(getApplicationContext(), "IM服务没有运行，无法发送消息!",
					Toast.LENGTH_SHORT).show();
		} else {
			// 发送数据的Json格式字符串
			JSONObject jsonObj = new JSONObject();
			// Missing preferences are sent as the literal string "null" rather than being omitted.
			String sendRoleType = prefs.getString("rolecode", "null");
			String sendSexType = prefs.getString("sexType", "null");
			try {
				jsonObj.put("content", content);
				jsonObj.put("nickname", myName);
				jsonObj.put("datetime",
						DateFormatUtils.formatDateTime(new Date()));
				jsonObj.put("sendRoleType", sendRoleType);
				jsonObj.put("sendSexType", sendSexType);
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.show(getApplicationContext(), "数据格式错误.");
			}

			// A non-numeric friendImId makes Long.valueOf throw NumberFormatException here, before
			// anything is stored.
			ChatMessage mine = new ChatMessage(
									Long.valueOf(friendImId),
									content,
									System.currentTimeMillis(), true, false,
									false, "", false, sendRoleType, sendSexType);
			mine.setMessageSending(true);
			String temp = "imdao MyId: " + chatStore.getUserId();
			// The database row is written before the broadcast, so the row id can travel with the
			// message and the success or failure broadcast can find it again.
			sentRowId = chatStore.insertMessage(mine);
			mine.setRowId(sentRowId);
			messages.add(mine);
			// Records where the new message sits so a later failure broadcast can mark this entry.
			sendingIndex = messages.size() - 1;
			inputEdit.setText("");
			chatAdapter.notifyDataSetChanged();
			messageList.setSelection(messages.size() - 1);

			// 广播通知IMService服务未发送消息，开始发送
			Intent intent = new Intent(
					"com.galretix.dscp.ui.chatActivity.send_text_message");
			Bundle bd = new Bundle();
			bd.putString("sendFriendImId", friendImId);
			bd.putString("sendMessage", jsonObj.toString());
			bd.putLong("sendMsgRowId", sentRowId);
			intent.putExtra("sendMessageBundle", bd);
			sendBroadcast(intent);

			// 如果发送的时候网络不可用，则直接提醒用户
			ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = conn.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI);
			boolean wifiState = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
			NetworkInfo mobileInfo = conn.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE);
			boolean mobileState = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
			// The broadcast has already been sent. When neither Wi-Fi nor mobile is connected or
			// connecting, the message is marked failed one second later instead of waiting for a
			// reply.
			if (!wifiState && !mobileState) {
				SendFailureTask failureTask = new SendFailureTask(this, mine);
				new Handler().postDelayed(failureTask, 1000);
			}
		}
	}

	// 实现自动隐藏键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every ACTION_DOWN first moves focus to the bottom bar. The keyboard is then hidden only
		// when that bar holds focus and the touch lands outside its window bounds. The bounds test
		// is strict, so with left 0 and width 720, x = 720 counts as outside. The event is still
		// passed on in every case.
		boolean handleReturn = true;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			bottomLayout.setFocusable(true);
			bottomLayout.setFocusableInTouchMode(true);
			bottomLayout.requestFocus();
			bottomLayout.requestFocusFromTouch();

			View view = getCurrentFocus();
			if (view != null && view.getId() == R.id.llay_chat_bottom) {
				int[] loc = { 0, 0 };
				view.getLocationInWindow(loc);
				int left = loc[0];
				int top = loc[1];
				int right = left + view.getWidth();
				int bottom = top + view.getHeight();
				if (ev.getX() > left && ev.getX() < right && ev.getY() > top
						&& ev.getY() < bottom) {
					handleReturn = false;
				} else {
					handleReturn = true;
				}
			} else {
				// When focus is not on the bottom bar, view may be null; clearing the flag here
				// keeps the hide step from using it.
				handleReturn = false;
			}

			if (handleReturn){
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}

			handleReturn = super.dispatchTouchEvent(ev);
		} else {
			// Other actions follow Activity's default dispatch, window first and then
			// onTouchEvent, without the ACTION_DOWN focus handling.
			handleReturn = getWindow().superDispatchTouchEvent(ev);
			if (!handleReturn) {
				handleReturn = onTouchEvent(ev);
			}
		}
		return handleReturn;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_chat_head_back:
			Intent data = new Intent();
			// Returns the friend id to the caller as a long; a non-numeric id throws here.
			data.putExtra("friendImid", Long.valueOf(friendImId));
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.btn_chat_send:
			// 获取焦点
			inputEdit.setFocusable(true);
			inputEdit.setFocusableInTouchMode(true);
			inputEdit.requestFocus();
			inputEdit.requestFocusFromTouch();
			String message = inputEdit.getText().toString().trim();
			sendTextMessage(message);
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		prefs = getSharedPreferences("passwordFile", Context.MODE_PRIVATE);

		boolean isUserLogined = prefs.contains("isUserLogined");
		boolean userLoginedState = prefs.getBoolean("isUserLogined", false);

		boolean isLogin = prefs.getBoolean("isUserLogined", false);
		// Without the login flag the user is sent to the splash screen, and no views or DAO are
		// set up.
		if (!isLogin) {
			startActivity(new Intent(this, SplashActivity.class));
			finish();
		} else {
			bottomLayout = (LinearLayout) findViewById(R.id.llay_chat_bottom);

			inputEdit = (EditText) findViewById(R.id.edittext_chat);
			inputEdit.setOnClickListener(this);

			sendButton = (Button) findViewById(R.id.btn_chat_send);
			sendButton.setOnClickListener(this);

			messageList = (ListView) findViewById(R.id.listview_chat);
			headNameView = (TextView) findViewById(R.id.tv_chat_head_name);
			headBackView = (TextView) findViewById(R.id.tv_chat_head_back);
			headBackView.setOnClickListener(this);

			swipeRefresh = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_chat);
			swipeRefresh.setOnRefreshListener(this);
			swipeRefresh
					.setColorSchemeResources(android.R.color.holo_blue_bright,
							android.R.color.holo_green_light,
							android.R.color.holo_orange_light,
							android.R.color.holo_red_light);
			swipeRefresh.setMode(Mode.PULL_FROM_START);
			headLayout = (RelativeLayout) findViewById(R.id.rlay_chat_head);
			// 设置界面颜色
			switch (prefs.getInt("loginAppType", -1)) {
			case 0:
				headLayout.setBackgroundColor(this.getResources().getColor(
						R.color.blue_new_bookmanage_head_back));
				break;
			case 1:
				headLayout.setBackgroundColor(this.getResources().getColor(
						R.color.green_ceping));
				break;
			default:
				break;
			}

			chatStore = DSCPApplication.getInstance().getImMessageDao(this);

			// 启动聊天时先获得好友imId
			Intent intent = getIntent();
			// An id in "friendImid" takes priority; "notify_friendImid" is used when the screen is
			// opened from a notification.
			if (intent.hasExtra("friendImid")) {
				friendImId = intent.getStringExtra("friendImid");
			} else {
				// 通知栏点击通知时再获取好友imId
				friendImId = intent.getStringExtra("notify_friendImid");
			}
			prefs.edit().putString("friend_im_id",friendImId).commit();

			String friendName = intent.getStringExtra("friendName");
			// With no name in the intent, the name is fetched: the app's own id just shows the app
			// name, and any other id triggers a server lookup that HeadInfoListener fills in
			// later.
			if (friendName == null) {
				if (!friendImId.equals(AppConfig.appId)) {
					String reqUrl = DSCPApplication.getInstance().getBaseUrl()
							+ "getPersonalInfoByIMCode";
					// 发送代号friendCodeImId给服务器获取个人信息
					JSONObject postData = new JSONObject();
					try {
						postData.put("imUserId", friendImId);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
							Method.POST, reqUrl,
							postData,
							new HeadInfoListener(this),
							new HeadInfoErrorListener(this));
					jsonObjectRequest.setTag(TAG);
					// Tagged with TAG so the request can be picked out of the shared queue by that
					// tag.
					DSCPApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
					// 加载头像
					loadHeadImages(friendImId);
				} else {
					headNameView.setText("与" + AppConfig.appName + "聊天中");
				}
				friendSex = intent.getStringExtra("sendSexType");
				friendRoleType = intent.getStringExtra("friendRoleType");
			} else {
				headNameView.setText("与" + friendName + "聊天中");
				friendSex = intent.getStringExtra("friendSex");
				friendRoleType = intent.getStringExtra("friendRoleType");
				mySex = intent.getStringExtra("mySex");
				myName = intent.getStringExtra("myName");
				friendImgPath = intent.getStringExtra("friendImgPath");
				myImgPath = intent.getStringExtra("myImgPath");
				// Avatars are read from local storage only when no usable own path came in; the
				// literal "null" counts as missing, as do null and empty.
				if (myImgPath == null || "".equals(myImgPath)
						|| "null".equals(myImgPath)) {
					// 加载头像
					loadHeadImages(friendImId);
				}
			}
		}
	}

	@Override
	protected void onPause() {
		// The receiver is registered in every onResume, so unregistering here keeps the
		// registrations paired.
		if (receiver != null)
			unregisterReceiver(receiver);
		MobclickAgent.onPageEnd(TAG + "IM聊天");
		MobclickAgent.onPause(this);

		super.onPause();
	}

	@Override
	public void onRefresh() {
		// Saves the current size before the background load so the handler can tell how many older
		// rows arrived.
		lastCount = messages.size();
		new Thread(new HistoryLoadTask(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppConfig.userToken= friendImId;
		// Loads up to 10 messages for this friend into the shared list, then marks the
		// conversation read.
		chatStore.getMessages(Long.valueOf(friendImId),10, messages);
		// 标记信息为已读
		chatStore.markRead(friendImId);

		String temp = "cmlist:" + messages + ";size:" + messages.size()
				+ ";friendImid:" + friendImId;

		// A fresh adapter picks up any sex or avatar values changed since the last resume.
		chatAdapter = new ChatMessageAdapter(this, messages, friendSex,
				mySex, friendImgPath, myImgPath);
		messageList.setAdapter(chatAdapter);
		if (messages.size() > 0)
			messageList.setSelection(messages.size() - 1);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galretix.dscp.ui.chatActivity.receive_text_message");
		filter.addAction("com.galretix.dscp.ui.chatActivity.send_text_message_success");
		filter.addAction("com.galretix.dscp.ui.chatActivity.resend_text_message");
		filter.addAction("com.galretix.dscp.ui.chatActivity.send_text_message_failure");
		registerReceiver(receiver, filter);

		Intent intent = getIntent();
		// A notification for a different friend closes this screen and returns a result so another
		// chat can be opened.
		if (intent.hasExtra("notify_friendImid")) {
			String notify_friendImId = intent.getStringExtra("notify_friendImid");
			// 如果此时收到的通知id和当前聊天界面的id不一致，则切换到最新的id
			if (!notify_friendImId.equals(friendImId)) {
				Intent data = new Intent();
				data.putExtra("notify_friendImid",
						intent.getStringExtra("notify_friendImid"));
				setResult(RESULT_OK, intent);
				finish();
			}
		}

		// Clears the launcher notification only once until onStop resets the flag.
		if (!notificationCleared) {
			notificationCleared = true;
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(R.drawable.ic_launcher);
		}
		MobclickAgent.onPageStart(TAG + "IM聊天");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		boolean appProcessRunning = false;
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager != null) {
			for (final ActivityManager.RunningAppProcessInfo process : activityManager
					.getRunningAppProcesses()) {

				// The flag is reset only when no running process name starts with this prefix; a
				// list with a matching name keeps it set.
				if (process.processName.startsWith("com.galretix.dscp")) {
					appProcessRunning = true;
					break;
				}
			}
		}

		if (!appProcessRunning) {
			notificationCleared = false;
		}
	}

}
