/*
 * Drives the launcher, the login screen and the student, coach and admin home screens under
 * Robolectric, and checks what each home shows, its badges, its side menu, its logout on a refused
 * profile and its exit on a double back press. A test either logs in through the splash and login
 * screens with a user name and the password 123456, or starts from a saved login given as role
 * code, user id and login name ("2" student, "1" coach, "3" admin). Some expected figures are
 * fetched from the backend's own endpoints, so they follow its data rather than fixed numbers. The
 * shared preferences and the backend's request log are read after the screens act, to check the
 * session they keep or clear and the calls they make.
 */
package com.galretix.dscp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Scanner;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dxy.xiaojialaile.R;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.ChatMessage;
import com.galretix.dscp.ui.admin.AdminNewHomeActivity;
import com.galretix.dscp.ui.coach.CoachMyIncomeActivity;
import com.galretix.dscp.ui.coach.CoachNewHomeActivity;
import com.galretix.dscp.ui.common.MessageActivity;
import com.galretix.dscp.ui.common.NewPersonnalActivity;
import com.galretix.dscp.ui.im.ChatActivity;
import com.galretix.dscp.ui.student.StudentHomeNewActivity;
import com.galretix.dscp.ui.student.StudentMyWalletActivity;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.ui.welcome.SplashActivity;

/** Each role's home screen after login, its counters, its side menu, logout on a refused profile, exit. */
public class HomeTest extends HomeScreens {

	/** Logs in from the launcher and opens the home screen the login hands over to. */
	private <T extends Activity> T loginToHome(String user, Class<T> home) throws Exception {
		// setup() takes the splash through create, start and resume, so by the next line it has
		// already asked to start the login screen, whose intent is then launched.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		LoginActivity login = launch(nextStarted(splash));
		((EditText) login.findViewById(R.id.login_user_edit)).setText(user);
		((EditText) login.findViewById(R.id.login_passwd_edit)).setText("123456");
		login.findViewById(R.id.btnLogin).performClick();
		Intent next = nextStarted(login);
		// The started class is checked before launching, so a login that routes the role to the
		// wrong home fails here rather than in a later lookup.
		assertEquals(home.getName(), next.getComponent().getClassName());
		return launch(next);
	}

	/** The grid cell's badge text, as the home grid shows it. */
	private static View gridCell(Activity home, int gridId, int position) throws Exception {
		// The adapter is asked for the cell with no view to reuse, so the returned view reflects
		// the adapter's data at the time of the call, not a view drawn earlier.
		GridView grid = (GridView) home.findViewById(gridId);
		return grid.getAdapter().getView(position, null, grid);
	}

	@Test
	public void studentSeesHomeWithNameAndSchool() throws Exception {
		// The student's home is checked for name, learning stage and school, a grid of 5 entries,
		// and the label of entry 1.
		StudentHomeNewActivity home = loginToHome("13800000001", StudentHomeNewActivity.class);
		assertEquals("张学员", text(home, R.id.tv_stuHome_name));
		assertEquals("科目二在学", text(home, R.id.tv_stuHome_phone));
		assertEquals("阳光驾校", text(home, R.id.title_text));
		GridView grid = (GridView) home.findViewById(R.id.gv_stuHome);
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals("我要约车", text(gridCell(home, R.id.gv_stuHome, 1), R.id.tv_child_grid_coachhome));
	}

	@Test
	public void coachSeesHomeWithTodayCountAndUnreadChats() throws Exception {
		// two unread chats in the coach's local chat store (IM user 6001)
		prefs().edit().putString("imUserId", "6001").commit();
		for (int i = 0; i < 2; i++) {
			DSCPApplication.getInstance().getImMessageDao(RuntimeEnvironment.getApplication())
					.insertMessage(new ChatMessage(5001, "教练好", System.currentTimeMillis(), false, true, false, null, true));
		}
		final CoachNewHomeActivity home = loginToHome("13900000001", CoachNewHomeActivity.class);
		assertEquals("李教练", text(home, R.id.tv_coachHome_name));
		assertEquals("13900000001", text(home, R.id.tv_coachHome_phone));
		assertEquals("阳光驾校", text(home, R.id.title_text));
		// The grid badges are polled only after the backend has logged the coach's booking
		// request, because the counts are filled in asynchronously.
		waitForRequest("GET /coach/findBookInfo/2001");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Cell 5 is the chat badge; "2" matches the two unread messages stored before
				// login.
				return "2".equals(text(gridCell(home, R.id.gv_coachHome, 5), R.id.tv_main_stu_myfrient_count));
			}
		});
		// a chat arriving while the home is open raises the badge
		home.sendBroadcast(new Intent("com.galretix.dscp.ui.im.newmain_stu"));
		// Idling the main looper delivers the broadcast and runs whatever it posts, so the badge
		// is updated before the assertion reads it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("3", text(gridCell(home, R.id.gv_coachHome, 5), R.id.tv_main_stu_myfrient_count));
		// today's bookings: the students on all of the coach's slots of today, as the server lists them
		int students = 0;
		// The same booking endpoint is read directly, so the expected count tracks the backend's
		// data; the Scanner's \A delimiter returns the whole body as one token.
		InputStream in = new URL(home.getString(R.string.base_url) + "coach/findBookInfo/2001").openStream();
		JSONArray slots = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
				.getJSONObject("result").getJSONArray("coachBookAtimeInfo");
		in.close();
		for (int i = 0; i < slots.size(); i++) {
			// Each slot contributes its number of listed students; for example, slots with 2 and 1
			// students give an expected badge of "3".
			students += slots.getJSONObject(i).getJSONArray("studentList").size();
		}
		// A count of 0 would let an empty badge pass unnoticed, so the data must book at least one
		// student today.
		assertTrue(students > 0);
		final String expected = String.valueOf(students);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return expected.equals(text(gridCell(home, R.id.gv_coachHome, 2), R.id.tv_main_stu_myfrient_count));
			}
		});
		assertEquals("今日有约", text(gridCell(home, R.id.gv_coachHome, 2), R.id.tv_child_grid_coachhome));
	}

	@Test
	public void adminSeesHomeWithSchoolCountersAndTheirDate() throws Exception {
		AdminNewHomeActivity home = loginToHome("admin", AdminNewHomeActivity.class);
		assertEquals("阳光驾校", text(home, R.id.tv_newstu_friend__title));
		// this year's enrolments of the school as its statistics count them, and those not yet certified
		InputStream in = new URL(home.getString(R.string.base_url) + "admin/findOrgEnrollStatistics/S0001/year").openStream();
		// The backend returns the periods newest first, so entry 0 is the latest year; the next
		// line requires that year to be the current one.
		JSONObject year = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("results").getJSONObject(0);
		in.close();
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), year.getIntValue("year"));
		waitForText(home, R.id.tv_admin_income_statistics_people,
				"本年招生：" + (year.getIntValue("timeNum") + year.getIntValue("traditionNum")) + "人");
		assertEquals("在校学员：7人", text(home, R.id.tv_admin_student_statistics_people));
		// 86400000 ms is one day, so the statistics time must show yesterday's date in the app's
		// pattern.
		String yesterday = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis() - 86400000L));
		assertEquals("统计时间：" + yesterday, text(home, R.id.tv_admin_statistics_stoptime));
		// the school's red bags are asked for once at login, not again as the home first resumes
		Thread.sleep(300);
		assertEquals(1, Collections.frequency(backend.requests(), "POST /student/redbag/getShareRedBag/"));
	}

	/** Taps a side-menu entry and returns the screen it starts. */
	private static String opens(Activity home, Dialog menu, int entryId) {
		menu.findViewById(entryId).performClick();
		// Every call takes the intent it finds, so each opens call sees only the screen its own
		// tap started, or null when the tap started nothing.
		Intent next = shadowOf(home).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void sideMenuOpensFromEachHomeWithItsEntries() throws Exception {
		StudentHomeNewActivity student = savedLoginHome("2", "1001", "13800000001");
		waitForRequest("GET /student/getStudentPersonalInfo/1001");
		Dialog menu = openSideMenu(student, R.id.iv_topuser_nomsg);
		assertEquals("张学员", text(menu, R.id.tv_dialog_newstu_myname));
		assertEquals("阳光驾校", text(menu, R.id.tv_dialog_newstu_schoolname));
		assertEquals("李教练", text(menu, R.id.tv_dialog_newstu_coach2name));
		assertFalse(menu.findViewById(R.id.llay_dialog_newstu_myearning).isShown());
		assertEquals(NewPersonnalActivity.class.getName(), opens(student, menu, R.id.llay_dialog_newstu_myinfo));
		assertEquals(MessageActivity.class.getName(), opens(student, menu, R.id.llay_dialog_newstu_sysmsg));
		assertEquals(ChatActivity.class.getName(), opens(student, menu, R.id.llay_dialog_newstu_custom_service));
		assertEquals(StudentMyWalletActivity.class.getName(), opens(student, menu, R.id.llay_dialog_newstu_mywallet));
		// Each home is finished before the next role's home starts, so the menu checks of one role
		// do not run against another role's screen.
		student.finish();

		CoachNewHomeActivity coach = savedLoginHome("1", "2001", "13900000001");
		menu = openSideMenu(coach, R.id.iv_topuser_nomsg);
		// For the coach, the status line joins subject and car number, and the wallet and coach
		// rows are hidden.
		assertEquals("科目二-粤A1234学", text(menu, R.id.tv_dialog_newstu_statusame));
		assertFalse(menu.findViewById(R.id.llay_dialog_newstu_mywallet).isShown());
		assertFalse(menu.findViewById(R.id.llay_dialog_newstu_coach2name).isShown());
		assertEquals(NewPersonnalActivity.class.getName(), opens(coach, menu, R.id.llay_dialog_newstu_myinfo));
		assertEquals(MessageActivity.class.getName(), opens(coach, menu, R.id.llay_dialog_newstu_sysmsg));
		assertEquals(ChatActivity.class.getName(), opens(coach, menu, R.id.llay_dialog_newstu_custom_service));
		assertEquals(CoachMyIncomeActivity.class.getName(), opens(coach, menu, R.id.llay_dialog_newstu_myearning));
		coach.finish();

		AdminNewHomeActivity admin = savedLoginHome("3", "3001", "admin");
		// The admin's menu is opened only after the profile request and the school title have
		// arrived, so the menu is built from the loaded profile.
		waitForRequest("POST /admin/getAdminPersonalInfo");
		waitForText(admin, R.id.tv_newstu_friend__title, "阳光驾校");
		menu = openSideMenu(admin, R.id.iv_newadmin_home_topuser_nomsg);
		assertEquals("admin", text(menu, R.id.tv_dialog_newstu_myname));
		assertFalse(menu.findViewById(R.id.llay_dialog_newstu_sysmsg).isShown());
		assertFalse(menu.findViewById(R.id.llay_dialog_newstu_custom_service).isShown());
		assertEquals(NewPersonnalActivity.class.getName(), opens(admin, menu, R.id.llay_dialog_newstu_myinfo));
	}

	private void assertLoggedOutOnRefusedProfile(final String role, final String id) throws Exception {
		ShadowToast.reset();
		runUntilExit(new Step() {
			public void run() throws Exception {
				// The phone 13800000009 and the ids passed in are absent from the backend's users,
				// so the profile request is refused.
				startSavedLogin(role, id, "13800000009");
			}
		});
		assertEquals("获取个人信息失败,请重新登录!", ShadowToast.getTextOfLatestToast());
		// Both keys must be gone, showing that the saved session was erased and not only the
		// screen closed.
		assertFalse(prefs().contains("rolecode"));
		assertFalse(prefs().contains("password"));
		Intent next;
		// Other activities may have been started before the login screen; the loop skips them and
		// stops at the login intent, or at null when none is left, which the next assertion
		// rejects.
		do {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
		assertTrue(next != null);
	}

	@Test
	public void refusedProfileLogsOut() throws Exception {
		// saved logins of a student and a coach the server does not know (any more)
		assertLoggedOutOnRefusedProfile("2", "1999");
		assertLoggedOutOnRefusedProfile("1", "2999");
		// the admin's listener only shows the server's message
		ShadowToast.reset();
		AdminNewHomeActivity admin = startSavedLogin("3", "3999", "nobody");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "管理员不存在".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Unlike the student and coach homes, the admin's home keeps the session and stays open
		// after the refusal.
		assertTrue(prefs().contains("rolecode"));
		assertFalse(admin.isFinishing());
		// the statistics and the red bag need the profile: a tap says it is missing
		for (int id : new int[] { R.id.ly_income_statistics, R.id.ly_student_statistics, R.id.iv_adminhome_redbag }) {
			// The toast is reset before every tap, so the assertion reads the toast that this tap
			// raised.
			ShadowToast.reset();
			BookingAppTest.tap(admin.findViewById(id));
			assertEquals("获取个人信息失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
		}
	}

	private static void back(Activity home, int repeat) {
		// The last KeyEvent argument is the repeat count: 0 is a fresh press, while 1 is the
		// auto-repeat of a key held down.
		home.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, repeat));
		home.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
	}

	@Test
	public void doubleBackExitsEachHome() throws Exception {
		// Each row gives role code, user id, login name and the toast its home shows on the first
		// back press; the coach's wording differs.
		String[][] logins = { { "2", "1001", "13800000001", "再按一次退出程序" },
				{ "1", "2001", "13900000001", "再按一次(即2秒内连击2次)退出程序" }, { "3", "3001", "admin", "再按一次退出程序" } };
		for (String[] login : logins) {
			ShadowToast.reset();
			Activity home = savedLoginHome(login[0], login[1], login[2]);
			back(home, 0);
			assertEquals(login[3], ShadowToast.getTextOfLatestToast());
			assertFalse(home.isFinishing());
			// holding the key down repeats it: that is no second press
			back(home, 1);
			assertFalse(home.isFinishing());
			// A second fresh press right after the first one closes the home, whereas the repeated
			// event before it did not.
			back(home, 0);
			assertTrue(home.isFinishing());
		}
		// the student and coach homes mark the user logged out; the student's also forgets the session
		assertFalse(prefs().getBoolean("isUserLogined", true));
	}
}
