/*
 * Exercises the IM service and the chat screens against an ImServer started fresh for every test
 * and stopped afterwards. login goes through the real splash and login screens, takes the
 * IMNewService Intent the login starts and runs it through a Robolectric ServiceController, then
 * registers the service as running and bindable the way the system would. Several "phones" share
 * this one process, with its preferences and message database, so otherPhone detaches one
 * service's connection receiver and a test sets imUserId to pick whose data the app opens.
 * Messages are checked on both sides through ChatMessageDao, the chat screen's rows and what the
 * server saw.
 */
package com.galretix.dscp.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import com.dxy.xiaojialaile.R;
import com.galretix.dscp.AppTest;
import com.galretix.dscp.db.ChatMessageDao;
import com.galretix.dscp.model.ChatMessage;
import com.galretix.dscp.ui.BookingAppTest;
import com.galretix.dscp.ui.coach.CoachImFriendListActivity;
import com.galretix.dscp.ui.coach.CoachNewHomeActivity;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.student.StudentHomeNewActivity;
import com.galretix.dscp.ui.student.StudentImFriendListActivity;
import com.galretix.dscp.ui.network.NetworkCheckActivity;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.ui.welcome.SplashActivity;
import com.galretix.dscp.widget.MySwipeRefreshLayout;

import backend.FileStore;
import imserver.ImServer;

/** The chat: the IM service against the IM server stand-in (a real MQTT broker), and the chat screen. */
public class ChatTest extends AppTest {

	/**
	 * Static and replaced in some tests by a restarted server; stopIm always stops whichever one
	 * is current.
	 */
	static ImServer im;
	/**
	 * Every service a test starts is listed here so stopIm can destroy it.
	 */
	final List<ServiceController<IMNewService>> services = new ArrayList<ServiceController<IMNewService>>();
	/** The home screen the last login handed over to. */
	Intent home;

	@Before
	public void startIm() throws Exception {
		im = ImServer.start();
	}

	/**
	 * Destroys every started service before stopping the server; the finally block still stops the
	 * server if a destroy throws anything other than the expected exception.
	 */
	@After
	public void stopIm() {
		try {
			for (ServiceController<IMNewService> service : services) {
				try {
					service.destroy();
				} catch (IllegalArgumentException e) {
					// its receiver was already taken off (otherPhone)
				}
			}
		} finally {
			im.stop();
		}
	}

	/** Logs in through the login screen and runs the IM service it starts, as the system would. */
	IMNewService login(String user, String imUserId) throws Exception {
		// a phone without a saved login
		prefs().edit().clear().commit();
		// The splash then sends the phone to the login screen, since the cleared settings hold no
		// saved login.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		LoginActivity login = launch(nextStarted(splash));
		((EditText) login.findViewById(R.id.login_user_edit)).setText(user);
		((EditText) login.findViewById(R.id.login_passwd_edit)).setText("123456");
		login.findViewById(R.id.btnLogin).performClick();
		final Intent[] started = new Intent[1];
		// Started services are taken off the queue one at a time until the one for IMNewService
		// turns up.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
				return started[0] != null && IMNewService.class.getName().equals(started[0].getComponent().getClassName());
			}
		});
		// Remembers the home Intent the login handed over to, for home(...).
		home = nextStarted(login);
		// Marks the user as logged in before the service is started.
		prefs().edit().putBoolean("isUserLogined", true).commit();
		return startService(started[0], imUserId);
	}

	/**
	 * Starts a service from the given Intent (flags 0, start id 1) and returns it only once the
	 * server reports that IM user online, so callers can send at once.
	 */
	IMNewService startService(Intent intent, final String imUserId) throws Exception {
		ServiceController<IMNewService> service = Robolectric.buildService(IMNewService.class, intent).create().startCommand(0, 1);
		services.add(service);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return im.isOnline(imUserId);
			}
		});
		imServiceRunning(service.get(), intent);
		return service.get();
	}

	/** The phone's system lists the running IM service (ServiceUtils asks ActivityManager) and binds to it. */
	static void imServiceRunning(IMNewService service, Intent intent) {
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(RuntimeEnvironment.getApplication(), IMNewService.class);
		shadowOf(activityManager()).setServices(Collections.singletonList(info));
		// bindService for IMNewService will now connect to this service's binder, as returned by
		// onBind for the same Intent.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(info.service, service.onBind(intent));
	}

	/** The home screen the login hands over to, once it has the user's profile. */
	Activity home(Class<? extends Activity> type) throws Exception {
		// Fails when the login handed over to a different home screen than expected.
		assertEquals(type.getName(), home.getComponent().getClassName());
		return launch(home);
	}

	/** Taps a cell of the home grid and opens the screen it starts. */
	static <T extends Activity> T openFromGrid(Activity home, int gridId, int position, Class<T> type) throws Exception {
		GridView grid = (GridView) home.findViewById(gridId);
		// Builds the cell's view from the adapter and clicks it with the position also used as the
		// item id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		Intent next = nextStarted(home);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return launch(next);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a fresh view for the row from the adapter (no view to reuse), whether or not the row
	 * is on screen.
	 */
	static View listRow(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	/** The screen the user has in front (ReceiveMessageListener asks ActivityManager for the top task). */
	static void inFront(Activity activity) {
		// Replaces the task list with a single task whose top activity is this screen.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = activity.getComponentName();
		shadowOf(activityManager()).setTasks(Collections.singletonList(task));
	}

	static ActivityManager activityManager() {
		return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
	}

	/**
	 * Both phones run in this one process: the service of the other phone stops hearing this phone's
	 * broadcasts (its ConnectionStateReceiver).
	 */
	static void otherPhone(IMNewService service) throws Exception {
		// Reads the service's private "receiver" field by reflection and unregisters it; a later
		// destroy then throws IllegalArgumentException, which stopIm ignores.
		service.unregisterReceiver((BroadcastReceiver) field(IMNewService.class, "receiver", service));
	}

	/**
	 * getDeclaredField only finds fields declared on the given class itself, not inherited ones,
	 * so the declaring class has to be passed in.
	 */
	static Object field(Class<?> type, String name, Object owner) throws Exception {
		java.lang.reflect.Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Whether the service's IM client is connected. */
	static boolean connected(IMNewService service) throws Exception {
		return ((com.garvavan.et.client.api.IM) field(IMNewService.class, "imClient", service)).isConnected();
	}

	/**
	 * The chat is opened with the friend's IM id and name as extras, then set as the front screen.
	 */
	static ChatActivity openChat(String friendImId, String friendName) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		intent.putExtra("friendImid", friendImId);
		intent.putExtra("friendName", friendName);
		ChatActivity chat = launch(intent);
		inFront(chat);
		return chat;
	}

	static void send(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.edittext_chat)).setText(text);
		chat.findViewById(R.id.btn_chat_send).performClick();
	}

	static View row(ChatActivity chat, int position) {
		return chat.messageList.getAdapter().getView(position, null, chat.messageList);
	}

	static String text(View row) {
		return ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString();
	}

	/**
	 * Opens the message store of that IM user; the id must be numeric or Long.valueOf throws
	 * NumberFormatException.
	 */
	static ChatMessageDao store(String imUserId) {
		return new ChatMessageDao(RuntimeEnvironment.getApplication(), Long.valueOf(imUserId));
	}

	/**
	 * Returns at most 100 of the stored messages with that friend.
	 */
	static List<ChatMessage> stored(String imUserId, long friendImId) {
		List<ChatMessage> messages = new ArrayList<ChatMessage>();
		store(imUserId).getMessages(friendImId, 100, messages);
		return messages;
	}

	/**
	 * Waits for an exact unread total in that user's store, so an extra message makes the wait
	 * time out.
	 */
	static void waitForUnread(final String imUserId, final int count) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return store(imUserId).getUnreadTotal() == count;
			}
		});
	}

	/**
	 * Waits until the chat holds a message at this position and that message is marked sent.
	 */
	static void waitSent(final ChatActivity chat, final int position) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return chat.messages.size() > position && chat.messages.get(position).isSendSuccess();
			}
		});
	}

	@Test
	public void serviceConnectsAfterLoginAndAsksForOfflineMessages() throws Exception {
		login("13800000001", "5001");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Passes once the server's published log holds a request for offline messages from
				// 5001.
				return im.published().contains("5001 offline_msg@0 ");
			}
		});
	}

	/**
	 * A message from the student is shown as sent in the chat row and stored as sent; the coach's
	 * service, running in the same process, stores it unread with role "2" and posts a
	 * notification.
	 */
	@Test
	public void studentChatIsSentAndCoachCountsItUnread() throws Exception {
		IMNewService coachPhone = login("13900000001", "6001");
		// The coach's service is started first and detached, so the student login's broadcasts
		// reach only the student's service.
		otherPhone(coachPhone);
		login("13800000001", "5001");
		ChatActivity chat = openChat("6001", "李教练");
		assertEquals("与李教练聊天中", ((TextView) chat.findViewById(R.id.tv_chat_head_name)).getText().toString());
		// from here the app data opened by the stored IM user is the coach phone's
		prefs().edit().putString("imUserId", "6001").commit();
		send(chat, "教练您好");
		waitSent(chat, 0);
		View row = row(chat, 0);
		assertEquals("教练您好", text(row));
		assertEquals(View.GONE, row.findViewById(R.id.progress_chat_send).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.tv_send_msg_time_out).getVisibility());
		// The sender's own stored copy is marked sent as well.
		assertTrue(stored("5001", 6001).get(0).isSendSuccess());
		// the coach's service stored it unread and told the coach
		waitForUnread("6001", 1);
		ChatMessage received = stored("6001", 5001).get(0);
		assertEquals("教练您好", received.getMessage_content());
		assertEquals("2", received.getSendRoleType());
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("小驾IM消息:教练您好", shadowOf(notifications).getNotification(R.drawable.ic_launcher).tickerText.toString());
	}

	/**
	 * Messages sent while the coach is offline are kept by the server and delivered to the coach's
	 * service once it logs in.
	 */
	@Test
	public void chatSentWhileCoachOfflineArrivesWhenCoachConnects() throws Exception {
		login("13800000001", "5001");
		ChatActivity chat = openChat("6001", "李教练");
		// two quick sends: each row is marked sent by its own answer
		send(chat, "明天几点练车?");
		send(chat, "下午可以吗?");
		waitSent(chat, 0);
		waitSent(chat, 1);
		assertFalse(im.isOnline("6001"));
		login("13900000001", "6001");
		waitForUnread("6001", 2);
		// Joins both messages and checks each is there, whatever order the store returns them in.
		String received = stored("6001", 5001).get(0).getMessage_content() + stored("6001", 5001).get(1).getMessage_content();
		assertTrue(received, received.contains("明天几点练车?") && received.contains("下午可以吗?"));
	}

	/**
	 * With the server down the send fails with a toast and the row shows its timeout marker; a
	 * first tap on the marker fails again but reconnects the service, and a second tap sends the
	 * same message, leaving one row and one stored record.
	 */
	@Test
	public void failedSendShowsTimeoutAndResendSendsAgain() throws Exception {
		final IMNewService service = login("13800000001", "5001");
		ChatActivity chat = openChat("6001", "李教练");
		im.stop();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return !connected(service);
			}
		});
		// the service tells what is wrong and fails the send at once
		send(chat, "在吗");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast("服务器连接断开，正在重连...") && ShadowToast.showedToast("发送消息失败!");
			}
		});
		// Advances the main looper by one second so the failed row's view is updated before it is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		View timeout = row(chat, 0).findViewById(R.id.tv_send_msg_time_out);
		assertEquals(View.VISIBLE, timeout.getVisibility());
		assertFalse(stored("5001", 6001).get(0).isSendSuccess());
		// A new server for the service to reconnect to.
		im = ImServer.start();
		// a resend while the service is still down fails too, and reconnects it
		timeout.performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return im.isOnline("5001");
			}
		});
		// Another second on the main looper before the second resend.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		row(chat, 0).findViewById(R.id.tv_send_msg_time_out).performClick();
		waitSent(chat, 0);
		assertEquals(1, chat.messages.size());
		List<ChatMessage> rows = stored("5001", 6001);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).isSendSuccess());
		// The last thing the server saw published is this message's content.
		assertTrue(im.published().get(im.published().size() - 1).contains("\"content\":\"在吗\""));
	}

	/**
	 * Fifteen unread messages (times 1000 to 15000 ms) are stored; opening the chat shows the
	 * newest 10, 6 to 15, and marks all 15 read, and a refresh adds the older 5, so 15 rows run
	 * from 1 to 15.
	 */
	@Test
	public void historyLoadsTenThenTenMoreMarksReadAndCopies() throws Exception {
		login("13800000001", "5001");
		ChatMessageDao dao = store("5001");
		for (int i = 1; i <= 15; i++) {
			dao.insertMessage(new ChatMessage(6001, "消息" + i, 1000L * i, false, true, false, "", true, "1", "000001-0002"));
		}
		assertEquals(15, dao.getUnreadTotal());
		ChatActivity chat = openChat("6001", "李教练");
		assertEquals(10, chat.messageList.getAdapter().getCount());
		assertEquals("消息6", text(row(chat, 0)));
		assertEquals("消息15", text(row(chat, 9)));
		assertEquals(0, dao.getUnreadTotal());
		chat.onRefresh();
		final ChatActivity screen = chat;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return screen.messageList.getAdapter().getCount() == 15;
			}
		});
		assertEquals("消息1", text(row(chat, 0)));
		// A long press on a row's text copies it to the clipboard and confirms with a toast.
		row(chat, 14).findViewById(R.id.tv_chatcontent).performLongClick();
		assertEquals("已复制文本", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("消息15", clipboard.getText().toString());
	}

	/**
	 * A second service logging in as 5001 kicks the first one, whose chat shows the "kicked
	 * offline" alert and goes to the login screen, while the new login stays online.
	 */
	@Test
	public void loginElsewhereKicksFirstToLogin() throws Exception {
		login("13800000001", "5001");
		final ChatActivity chat = openChat("6001", "李教练");
		// Android hands a screen's receiver the screen as context; Robolectric hands it the sender's
		final BroadcastReceiver receiver = (BroadcastReceiver) field(NetworkCheckActivity.class, "mReceiver", chat);
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (wrapper.broadcastReceiver == receiver) {
				wrapper.broadcastReceiver = new BroadcastReceiver() {
					public void onReceive(Context context, Intent intent) {
						receiver.onReceive(chat, intent);
					}
				};
			}
		}
		Intent elsewhere = new Intent(RuntimeEnvironment.getApplication(), IMNewService.class);
		// The second login is detached at once so it does not react to the first phone's
		// broadcasts.
		otherPhone(startService(elsewhere, "5001"));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && dialog.isShowing();
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前账号被踢下线，请重新登录", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
		// the other login stays
		Thread.sleep(300);
		assertTrue(im.isOnline("5001"));
	}

	/**
	 * Stores two unread messages from coach 6001 and one from IM user 1419 (role "3"); the
	 * student's friend list shows 2 on the coach's row and, after a pull-down, 1 for customer
	 * service.
	 */
	@Test
	public void studentFriendListShowsCoachWithUnreadAndChatHeaderFromServer() throws Exception {
		login("13800000001", "5001");
		for (int i = 0; i < 2; i++) {
			store("5001").insertMessage(new ChatMessage(6001, "明天练车", 1000L * i, false, true, false, "", true, "1", "000001-0002"));
		}
		store("5001").insertMessage(new ChatMessage(1419, "欢迎咨询", 3000L, false, true, false, "", true, "3", "000001-0002"));
		Activity home = home(StudentHomeNewActivity.class);
		// Cell 4 of the student home grid opens the friend list.
		final StudentImFriendListActivity friends = openFromGrid(home, R.id.gv_stuHome, 4, StudentImFriendListActivity.class);
		waitForRequest("GET /coach/findStudentList/2001");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "您当前所学科目还未分配同学".equals(text(friends.getWindow().getDecorView(), R.id.tv_im_stu_friends_no_data));
			}
		});
		View coach = listRow(friends, R.id.listview_optional_coach, 0);
		assertEquals("李教练", text(coach, R.id.tv_im_stu_myfrient_optional_coachname));
		assertEquals("2", text(coach, R.id.tv_im_stu_coachname_optional_unreadcount));
		// a pull-down shows the customer service's unread too
		BookingAppTest.pullDown((MySwipeRefreshLayout) friends.findViewById(R.id.swipe_refresh_stu_im_friend));
		assertEquals("1", text(friends.getWindow().getDecorView(), R.id.tv_im_stu_customservice_unreadcount));
		// the notification's chat names only the friend's IM id: the header asks the server
		Intent notified = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		notified.putExtra("notify_friendImid", "6001");
		final ChatActivity chat = launch(notified);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "与李教练聊天中".equals(text(chat.getWindow().getDecorView(), R.id.tv_chat_head_name));
			}
		});
		assertEquals(1, store("5001").getUnreadTotal());
	}

	/**
	 * One unread message from student 5001 shows as 1 on that student's row in the coach's friend
	 * list, opened from cell 5 of the coach home grid.
	 */
	@Test
	public void coachFriendListShowsStudentsWithUnread() throws Exception {
		login("13900000001", "6001");
		store("6001").insertMessage(new ChatMessage(5001, "教练好", 1000L, false, true, false, "", true, "2", "000001-0002"));
		Activity home = home(CoachNewHomeActivity.class);
		final CoachImFriendListActivity friends = openFromGrid(home, R.id.gv_coachHome, 5, CoachImFriendListActivity.class);
		waitForRequest("GET /coach/findStudentList/2001");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) friends.findViewById(R.id.listview_coach_book_student)).getAdapter().getCount() == 1;
			}
		});
		View student = listRow(friends, R.id.listview_coach_book_student, 0);
		assertEquals("张学员", text(student, R.id.list_student_tv_stuname));
		assertEquals("1", text(student, R.id.tv_child_im_coach_myfrient_unreadcount));
	}

	/**
	 * After the server restarts, the student's service stays offline until a connectivity
	 * broadcast makes it reconnect.
	 */
	@Test
	public void serviceReconnectsWhenNetworkComesBack() throws Exception {
		IMNewService coachPhone = login("13900000001", "6001");
		otherPhone(coachPhone);
		login("13800000001", "5001");
		im.stop();
		im = ImServer.start();
		// The pause shows that the service has not reconnected on its own within half a second.
		Thread.sleep(500);
		assertFalse(im.isOnline("5001"));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return im.isOnline("5001");
			}
		});
	}

	/**
	 * A downfile broadcast with a file id makes the service download the file and send a
	 * downfilefinish broadcast with the same id; the local file is named after the id's last
	 * segment and matches the FileStore's size.
	 */
	@Test
	public void avatarIsDownloadedByIdAndAnnounced() throws Exception {
		login("13800000001", "5001");
		final List<String> finished = new ArrayList<String>();
		RuntimeEnvironment.getApplication().registerReceiver(new android.content.BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				finished.add(intent.getStringExtra("downloadFileId"));
			}
		}, new android.content.IntentFilter("com.galretix.dscp.ui.imnewservice.downfilefinish"));
		Intent download = new Intent("com.galretix.dscp.ui.imnewservice.downfile");
		download.putExtra("downloadFileId", "group1/M00/00/00/coach6001.png");
		RuntimeEnvironment.getApplication().sendBroadcast(download);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !finished.isEmpty();
			}
		});
		// Exactly one finish was announced, for the requested id.
		assertEquals(Arrays.asList("group1/M00/00/00/coach6001.png"), finished);
		File file = new File(IMNewService.getLocalImagePath("coach6001.png",
				RuntimeEnvironment.getApplication().getString(R.string.app_name)));
		assertTrue(file.exists());
		assertEquals(FileStore.get("group1/M00/00/00/coach6001.png").length, file.length());
	}
}
