/*
 * Drives the account screens end to end under Robolectric: each test logs in through
 * savedLoginHome or the real splash and login screens, taps views by id and asserts on toasts,
 * alerts, started Intents, shared preferences and the requests and records of the shared
 * `backend`. The small static helpers find a backend user, type into fields and poll with
 * waitUntil, turning its timeout into a message that shows what appeared instead. Tests that
 * change backend state put the seed values back afterwards, so later tests can still log in with
 * the usual password and see version 1.0.
 */
package com.galretix.dscp.ui.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.dxy.xiaojialaile.R;
import com.galretix.dscp.ui.HomeScreens;
import com.galretix.dscp.ui.admin.AdminNewHomeActivity;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.student.StudentHomeNewActivity;
import com.galretix.dscp.ui.welcome.ExitToLoginActivity;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.ui.welcome.SplashActivity;
import com.galretix.dscp.util.CustomDialog;

import backend.FileStore;
import backend.SmsGateway;

/** My info, password change and reset, nickname, avatar, logout, the plain screens, app update, kick. */
public class AccountTest extends HomeScreens {

	/**
	 * Walks the backend's "users" array and returns the matching JSONObject itself, so a put on it
	 * changes the data the backend serves from then on; an unknown id fails the test with an
	 * AssertionError.
	 */
	private static JSONObject user(long id) {
		for (Object user : backend.data().getJSONArray("users")) {
			if (((JSONObject) user).getLongValue("id") == id) {
				return (JSONObject) user;
			}
		}
		throw new AssertionError("no user " + id);
	}

	/**
	 * The cast assumes the id names an EditText; any other view type throws ClassCastException.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Polls until the latest toast equals the text; if waitUntil gives up with an AssertionError,
	 * the failure is rethrown naming the toast that did show, or null if none did.
	 */
	private static void waitForToast(final String text) throws Exception {
		try {
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return text.equals(ShadowToast.getTextOfLatestToast());
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError("expected toast " + text + " but was " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Logs in from the launcher; true when the login went through to a home screen. */
	private boolean logsIn(String user, String password) throws Exception {
		// Clears every saved setting, so no saved login skips the login screen, and keeps only the
		// loginGuide flag set before the splash starts.
		prefs().edit().clear().putBoolean("loginGuide", true).commit();
		// Resetting first keeps a toast from an earlier step from ending the wait below too early.
		ShadowToast.reset();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		final LoginActivity login = launch(nextStarted(splash));
		type(login, R.id.login_user_edit, user);
		type(login, R.id.login_passwd_edit, password);
		login.findViewById(R.id.btnLogin).performClick();
		final Intent[] next = new Intent[1];
		// A successful login starts the next activity, while a refused one only shows a toast; the
		// wait ends on whichever comes first.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(login).getNextStartedActivity();
				return next[0] != null || ShadowToast.getTextOfLatestToast() != null;
			}
		});
		return next[0] != null;
	}

	/**
	 * Opens my info for a student, a coach and an admin (role codes "2", "1" and "3") and checks
	 * the profile fields filled from the backend.
	 */
	@Test
	public void myInfoShowsEachRolesProfile() throws Exception {
		NewPersonnalActivity info = openMyInfo(savedLoginHome("2", "1001", "13800000001"), R.id.iv_topuser_nomsg);
		assertEquals("张学员", text(info, R.id.iv_newstu_personal_name));
		assertEquals("13800000001", text(info, R.id.iv_newstu_personal_mobilenum));
		assertEquals("student@school.example", text(info, R.id.iv_newstu_personal_mail));
		assertEquals("1.0", text(info, R.id.iv_newstu_personal_apkversion));
		assertEquals(info.getString(R.string.newstu_personal_title), text(info, R.id.title_text));
		assertTrue(info.findViewById(R.id.llay_newstu_personal_changepwd).isShown());

		info = openMyInfo(savedLoginHome("1", "2001", "13900000001"), R.id.iv_topuser_nomsg);
		assertEquals("李教练", text(info, R.id.iv_newstu_personal_name));
		assertEquals("coach@school.example", text(info, R.id.iv_newstu_personal_mail));

		AdminNewHomeActivity admin = savedLoginHome("3", "3001", "admin");
		// The admin home is left to show its title from the backend before its own top-user button
		// opens my info.
		waitForText(admin, R.id.tv_newstu_friend__title, "阳光驾校");
		info = openMyInfo(admin, R.id.iv_newadmin_home_topuser_nomsg);
		assertEquals("王校长", text(info, R.id.iv_newstu_personal_name));
		assertEquals("13700000001", text(info, R.id.iv_newstu_personal_mobilenum));
		// back returns to the home, which rebuilds its menu
		info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(info.isFinishing());
		// Leaving with back finishes my info with RESULT_OK, the result the home screen gets back.
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
	}

	/** My info of the coach, then its change-password screen. */
	private PasswordModifyActivity coachPasswordScreen() throws Exception {
		NewPersonnalActivity info = openMyInfo(savedLoginHome("1", "2001", "13900000001"), R.id.iv_topuser_nomsg);
		info.findViewById(R.id.llay_newstu_personal_changepwd).performClick();
		Intent intent = shadowOf(info).getNextStartedActivity();
		// The change-password screen receives the coach's login name as the loginName extra.
		assertEquals("13900000001", intent.getStringExtra("loginName"));
		return launch(intent);
	}

	private static void changePassword(PasswordModifyActivity screen, String old, String fresh, String again) {
		type(screen, R.id.et_changepwd_old_pwd, old);
		type(screen, R.id.et_changepwd_new_pwd, fresh);
		type(screen, R.id.et_changepwd_new_pwd_two, again);
		screen.findViewById(R.id.btn_changepwd_commit).performClick();
	}

	/**
	 * Passes only when the latest AlertDialog is showing with exactly this message; on timeout the
	 * failure lists the backend requests seen, which shows whether a request was sent at all.
	 */
	private static void waitForAlert(final String message) throws Exception {
		try {
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
					return alert != null && alert.isShowing() && message.equals(shadowOf(alert).getMessage().toString());
				}
			});
		} catch (AssertionError e) {
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			throw new AssertionError("expected alert " + message + " but was "
					+ (alert == null ? null : shadowOf(alert).getMessage()) + "; requests " + backend.requests());
		}
	}

	/**
	 * The wrong old password gets an alert and leaves the backend password at its seed value; the
	 * right one is stored, so the next login with the old password is refused and one with the new
	 * password succeeds.
	 */
	@Test
	public void changePasswordNeedsTheOldOneAndTheNextLoginTheNewOne() throws Exception {
		PasswordModifyActivity screen = coachPasswordScreen();
		changePassword(screen, "654321", "abcd1234", "abcd1234");
		waitForAlert("原密码错误！");
		assertEquals("123456", user(2001).getString("password"));

		// Clearing the toasts keeps the success check from matching an earlier toast.
		ShadowToast.reset();
		changePassword(screen, "123456", "abcd1234", "abcd1234");
		waitForToast("密码修改成功！");
		assertTrue(screen.isFinishing());
		assertFalse(logsIn("13900000001", "123456"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(logsIn("13900000001", "abcd1234"));
		// Puts the seed password back for the tests that follow.
		user(2001).put("password", "123456");
	}

	/**
	 * Each alert is read right after the click with no wait, so these checks run on the screen
	 * itself: an empty old password, a 3-character new password (outside 4–12) and a confirmation
	 * that differs by one character.
	 */
	@Test
	public void changePasswordScreenRefusesBadInputWithoutRequest() throws Exception {
		PasswordModifyActivity screen = coachPasswordScreen();
		int before = backend.requests().size();
		changePassword(screen, "", "abcd", "abcd");
		assertEquals("原密码不能为空！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		changePassword(screen, "123456", "abc", "abc");
		assertEquals("新密码输入格式有误,请输入4-12位字母或数字", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		changePassword(screen, "123456", "abcd1234", "abcd12345");
		assertEquals("确认密码与新密码不一致，请重新输入！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Gives any background request time to reach the backend before the request log is
		// searched for a password change.
		Thread.sleep(300);
		assertFalse(backend.requests().subList(before, backend.requests().size()).contains("POST /modifyPassword"));
	}

	/** The Intent of the forgot-password screen, as the login screen starts it. */
	private Intent forgetPasswordIntent() throws Exception {
		// Unlike logsIn, the saved settings are left as they are; only the loginGuide flag is set.
		prefs().edit().putBoolean("loginGuide", true).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		LoginActivity login = launch(nextStarted(splash));
		login.findViewById(R.id.btnForgetPassword).performClick();
		return nextStarted(login);
	}

	private static void reset(ForgetPasswordActivity screen, String code, String password, String again) {
		type(screen, R.id.et_forgetpwd_validate, code);
		type(screen, R.id.et_forgetpwd_new_pwd, password);
		type(screen, R.id.et_forgetpwd_new_pwd_two, again);
		screen.findViewById(R.id.btn_forgetpwd_commit).performClick();
	}

	/**
	 * A 10-digit number is refused before any code is sent, and submitting without a code asks for
	 * one first; an 11-digit number sends the code request, starts a 60 s countdown on the
	 * disabled button and is only then reset with the six-digit code read from the text message.
	 */
	@Test
	public void forgotPasswordResetsWithTheTextedCode() throws Exception {
		final ForgetPasswordActivity screen = launch(forgetPasswordIntent());
		final Button send = (Button) screen.findViewById(R.id.tv_forgetpwd_send_messages);
		int before = backend.requests().size();
		type(screen, R.id.et_forgetpwd_user, "1380000000");
		send.performClick();
		assertEquals("手机号码格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		reset(screen, "123456", "abcd", "abcd");
		assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
		// Neither refused step may have reached the backend's code endpoint.
		assertFalse(backend.requests().subList(before, backend.requests().size()).contains("POST /requestStudentResetPassCode"));

		type(screen, R.id.et_forgetpwd_user, "13800000001");
		send.performClick();
		assertEquals("60s后重新获取", send.getText().toString());
		assertFalse(send.isEnabled());
		waitForRequest("POST /requestStudentResetPassCode");
		// The send time is kept in preferences under getIdentifyingCodeTime, the value the
		// countdown is restored from.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return prefs().contains("getIdentifyingCodeTime");
			}
		});
		// the countdown ticks each second
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "58s后重新获取".equals(send.getText().toString());
			}
		});
		// Takes the six digits after the prefix from the last text message sent to this number.
		Matcher code = Pattern.compile("验证码是(\\d{6})").matcher(SmsGateway.lastTo("13800000001"));
		assertTrue(code.find());

		reset(screen, code.group(1), "abc", "abc");
		// A 3-character password is refused on the screen, even with the right code.
		assertEquals("密码格式不正确!", ShadowToast.getTextOfLatestToast());
		// Picks a code certain to differ from the real one: 000000, or 111111 when the real code
		// is 000000.
		reset(screen, code.group(1).equals("000000") ? "111111" : "000000", "abcd1234", "abcd1234");
		waitForToast("验证码错误");
		assertFalse(screen.isFinishing());
		reset(screen, code.group(1), "abcd1234", "abcd1234");
		waitForToast("重置密码成功");
		assertTrue(screen.isFinishing());
		assertEquals("abcd1234", user(1001).getString("password"));
		assertTrue(logsIn("13800000001", "abcd1234"));
		// Restores the seed password of user 1001.
		user(1001).put("password", "123456");
	}

	@Test
	public void codeCountdownGoesOnAfterAPauseAndEnds() throws Exception {
		Intent intent = forgetPasswordIntent();
		// the screen was left a moment ago with 3 s of the countdown to go
		prefs().edit().putLong("nowTime", System.currentTimeMillis()).putLong("times", 3500).commit();
		final ForgetPasswordActivity screen = launch(intent);
		final Button send = (Button) screen.findViewById(R.id.tv_forgetpwd_send_messages);
		assertFalse(send.isEnabled());
		assertTrue(send.getText().toString().endsWith("s后重新获取"));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return send.isEnabled();
			}
		});
		// When the countdown ends, the button shows its original "get code" label again.
		assertEquals("获取验证码", send.getText().toString());
	}

	/**
	 * Submitting the unchanged nickname, or one that is only a space, is refused with a toast; a
	 * nickname with spaces around it is stored trimmed.
	 */
	@Test
	public void nicknameChangeShowsOnMyInfo() throws Exception {
		NewPersonnalActivity info = openMyInfo(savedLoginHome("1", "2001", "13900000001"), R.id.iv_topuser_nomsg);
		info.findViewById(R.id.iv_newstu_personal_nickname).performClick();
		Intent edit = shadowOf(info).getNextStartedActivity();
		NickNameChangActivity screen = launch(edit);
		assertEquals("老李", text(screen, R.id.et_nickname_change));
		screen.findViewById(R.id.tv_nickname_change_submit).performClick();
		assertEquals("昵称和原来的一样！", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_nickname_change, " ");
		screen.findViewById(R.id.tv_nickname_change_submit).performClick();
		assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_nickname_change, "  李老师 ");
		screen.findViewById(R.id.tv_nickname_change_submit).performClick();
		waitForToast("昵称更新成功！");
		assertTrue(screen.isFinishing());
		assertEquals("李老师", user(2001).getString("nickName"));
		// Hands the finished edit screen's result code and Intent back to my info by hand, which
		// then shows the new nickname.
		shadowOf(info).receiveResult(edit, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertEquals("李老师", text(info, R.id.iv_newstu_personal_nickname));
	}

	@Test
	public void avatarUploadIsStoredAndShown() throws Exception {
		// The picture is saved to external storage, so the storage is first reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NewPersonnalActivity info = openMyInfo(savedLoginHome("2", "1001", "13800000001"), R.id.iv_topuser_nomsg);
		// a tap on the photo opens the album; the picture picked there goes to the system crop screen
		info.findViewById(R.id.iv_newstu_personal_headphoto).performClick();
		Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/me.jpg")));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Uri.parse("file:///sdcard/DCIM/me.jpg"), crop.getData());
		// a crop left with back hands back no picture: nothing happens
		shadowOf(info).receiveResult(crop, Activity.RESULT_CANCELED, new Intent());
		// After the cancelled crop, my info is still open and nothing has been uploaded.
		assertFalse(info.isFinishing());
		// which hands back the cropped picture
		Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		waitForRequest("POST /termination/user/upload");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The photo path is kept in a preferences file named after the login name, not in
				// the default preferences.
				return RuntimeEnvironment.getApplication().getSharedPreferences("13800000001", Context.MODE_PRIVATE)
						.contains("photoPath");
			}
		});
		String photoPath = RuntimeEnvironment.getApplication().getSharedPreferences("13800000001", Context.MODE_PRIVATE)
				.getString("photoPath", null);
		assertEquals(photoPath, user(1001).getString("photoPath"));
		// Takes the first file in the app's folder under the public Pictures directory, the local
		// copy of the uploaded picture.
		File saved = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				info.getString(R.string.img_file_name)).listFiles()[0].getPath());
		// kept where the IM file server serves it from
		assertArrayEquals(Files.readAllBytes(saved.toPath()), FileStore.get(photoPath));
		// the page asks for the new picture to be downloaded to show it
		Intent download = null;
		// Keeps the last downfile broadcast sent, the one the new upload triggered.
		for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.galretix.dscp.ui.imnewservice.downfile".equals(broadcast.getAction())) {
				download = broadcast;
			}
		}
		assertNotNull(download);
		assertEquals(photoPath, download.getStringExtra("downloadFileId"));
	}

	/** Marks the IM service as running, as after a login. */
	private static void imServiceRunning() {
		// The running-services list is replaced with a single entry for IMNewService, so code that
		// checks whether the service runs finds it and stops it on logout.
		ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
		service.service = new ComponentName(RuntimeEnvironment.getApplication(), IMNewService.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(service));
	}

	/**
	 * getBoolean with default true fails here when the isUserLogined key is missing, so the logout
	 * has to write false explicitly.
	 */
	private static void assertLoggedOut() {
		assertFalse(prefs().contains("rolecode"));
		assertFalse(prefs().contains("password"));
		assertFalse(prefs().getBoolean("isUserLogined", true));
		// getNextStoppedService takes the stop request off Robolectric's queue, so each logout has
		// to stop the IM service again.
		assertEquals(IMNewService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	/**
	 * Cancelling the logout dialog keeps the login; confirming clears it, stops the IM service and
	 * starts ExitToLoginActivity, which in turn starts the login screen.
	 */
	@Test
	public void logoutFromMyInfoAndFromTheExitScreen() throws Exception {
		final NewPersonnalActivity info = openMyInfo(savedLoginHome("2", "1001", "13800000001"), R.id.iv_topuser_nomsg);
		imServiceRunning();
		info.findViewById(R.id.tv_newstu_personal_logout).performClick();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tv_personal_loginout_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(prefs().contains("rolecode"));
		info.findViewById(R.id.tv_newstu_personal_logout).performClick();
		runUntilExit(new Step() {
			public void run() {
				ShadowDialog.getLatestDialog().findViewById(R.id.tv_personal_loginout_submit).performClick();
			}
		});
		assertLoggedOut();
		Intent exit = shadowOf(info).getNextStartedActivity();
		assertEquals(ExitToLoginActivity.class.getName(), exit.getComponent().getClassName());
		Activity toLogin = launch(exit);
		assertEquals(LoginActivity.class.getName(), shadowOf(toLogin).getNextStartedActivity().getComponent().getClassName());

		// the separate exit screen, started by its Intent
		savedLoginHome("1", "2001", "13900000001");
		imServiceRunning();
		// ExitActivity is built on its own, with a saved coach login and a running IM service.
		final ExitActivity exitScreen = Robolectric.buildActivity(ExitActivity.class).setup().get();
		runUntilExit(new Step() {
			public void run() {
				// The exit button has no id, so it is taken by position: the first child of the
				// layout's root view.
				ViewGroup buttons = (ViewGroup) ((ViewGroup) exitScreen.findViewById(android.R.id.content)).getChildAt(0);
				buttons.getChildAt(0).performClick();
			}
		});
		assertLoggedOut();
		assertEquals(LoginActivity.class.getName(), shadowOf(exitScreen).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Checks the titles of the message, help and online-service screens and the page the web
	 * screen loads with and without a "uri" extra.
	 */
	@Test
	public void messageHelpOnlineServiceAndWebPageScreens() throws Exception {
		StudentHomeNewActivity home = savedLoginHome("2", "1001", "13800000001");
		home.findViewById(R.id.iv_stuhome_msg).performClick();
		MessageActivity messages = launch(shadowOf(home).getNextStartedActivity());
		assertEquals(messages.getString(R.string.admin_message_title), text(messages, R.id.title_text));

		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertEquals(help.getString(R.string.category_book_confirm), text(help, R.id.title_text));
		help.findViewById(R.id.btn_online_service).performClick();
		OnlineServiceActivity online = launch(shadowOf(help).getNextStartedActivity());
		assertEquals(online.getString(R.string.category_online_service), text(online, R.id.title_text));

		String page = help.getString(R.string.base_url) + "help.html";
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("uri", page)).setup().get();
		assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
		assertEquals(web.getString(R.string.app_name), text(web, R.id.title_text));
		// Without a "uri" extra the web screen loads its built-in homepage URL.
		web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		assertEquals("http://www.homepage.example/m", shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	/**
	 * When the backend has no newer version, the home's automatic check shows neither an update
	 * dialog nor the "already latest" toast; only the manual check from the version row shows the
	 * toast.
	 */
	@Test
	public void versionRowFindsNoNewerVersion() throws Exception {
		StudentHomeNewActivity home = savedLoginHome("2", "1001", "13800000001");
		// the home's own check shows nothing when there is no newer version
		waitForRequest("GET /termination/app/checkVersion");
		// Both requests have to be in before the absence of a dialog and toast means anything.
		waitForRequest("GET /student/getStudentPersonalInfo/1001");
		assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
		assertFalse(ShadowToast.showedToast("已经是最新版本！"));
		NewPersonnalActivity info = openMyInfo(home, R.id.iv_topuser_nomsg);
		info.findViewById(R.id.rlay_newstu_personal_apkversion).performClick();
		waitForRequest("POST /loadAppContextData");
		waitForToast("已经是最新版本！");
		assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
	}

	/** Waits for the update dialog the app shows on a newer version. */
	private static CustomDialog updateDialog() throws Exception {
		final CustomDialog[] dialog = new CustomDialog[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Dialog latest = ShadowDialog.getLatestDialog();
				dialog[0] = latest instanceof CustomDialog && latest.findViewById(R.id.positiveButton) != null
						? (CustomDialog) latest : null;
				return dialog[0] != null && dialog[0].isShowing();
			}
		});
		return dialog[0];
	}

	/** A newer version on the server, while the step runs. */
	private static void withNewerVersion(boolean forced, Step step) throws Exception {
		JSONObject app = backend.data().getJSONObject("app");
		app.put("version", "1.1");
		app.put("isForceUpdate", forced);
		try {
			step.run();
		} finally {
			app.put("version", "1.0");
			app.remove("isForceUpdate");
		}
	}

	/**
	 * The optional update's "OK" button starts the download; once finished, the app starts an
	 * ACTION_VIEW install Intent for the downloaded APK and the home stays open.
	 */
	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		withNewerVersion(false, new Step() {
			public void run() throws Exception {
				StudentHomeNewActivity home = savedLoginHome("2", "1001", "13800000001");
				CustomDialog dialog = updateDialog();
				assertEquals("软件更新", text(dialog, R.id.title));
				// The message shows the current and new versions, taken from the app (1.0) and the
				// backend (1.1).
				assertEquals("当前版本：1.0\n新版本：1.1\n更新说明：\n当前为最新版本", text(dialog, R.id.message));
				assertEquals("确定", text(dialog, R.id.negativeButton));
				dialog.findViewById(R.id.negativeButton).performClick();
				assertFalse(dialog.isShowing());
				final Intent[] install = new Intent[1];
				waitUntil(new Callable<Boolean>() {
					public Boolean call() {
						install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
						// Drops any started activity that is not ACTION_VIEW until the install
						// Intent turns up.
						while (install[0] != null && !Intent.ACTION_VIEW.equals(install[0].getAction())) {
							install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
						}
						return install[0] != null;
					}
				});
				assertEquals("application/vnd.android.package-archive", install[0].getType());
				// The file the install Intent points to must have the same bytes as the APK in the
				// FileStore.
				assertArrayEquals(FileStore.get("/apk/dscp.apk"), Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
				assertEquals("下载已完成", text(ShadowDialog.getLatestDialog(), R.id.tv_progressbar_head));
				assertFalse(home.isFinishing());
			}
		});
	}

	/**
	 * With the force flag set, the dialog's positive button is the decline button, and declining
	 * logs out and stops the IM service.
	 */
	@Test
	public void forcedUpdateDeclinedLogsOutAndExits() throws Exception {
		withNewerVersion(true, new Step() {
			public void run() throws Exception {
				savedLoginHome("1", "2001", "13900000001");
				imServiceRunning();
				final CustomDialog dialog = updateDialog();
				assertEquals("暂不更新", text(dialog, R.id.positiveButton));
				runUntilExit(new Step() {
					public void run() {
						dialog.findViewById(R.id.positiveButton).performClick();
					}
				});
				assertFalse(prefs().contains("rolecode"));
				assertFalse(prefs().contains("password"));
				assertEquals(IMNewService.class.getName(),
						shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
			}
		});
	}

	/**
	 * The connection-lost broadcast shows the "kicked offline" alert; its positive button finishes
	 * the home and starts the login screen.
	 */
	@Test
	public void kickedUserIsSentToLogin() throws Exception {
		StudentHomeNewActivity home = savedLoginHome("2", "1001", "13800000001");
		// the IM service's broadcast; Android hands a receiver the activity that registered it as its
		// context (Robolectric hands it the activity's base context), so it is delivered that way here
		Intent lost = new Intent("com.galretix.dscp.connection_lost");
		// The broadcast is not sent; every registered receiver whose filter has this action is
		// called directly with the home as context.
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (wrapper.intentFilter.hasAction(lost.getAction())) {
				wrapper.broadcastReceiver.onReceive(home, lost);
			}
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前账号被踢下线，请重新登录", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main looper's pending tasks so the home's finish and the next start take
		// effect.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		Intent next;
		// Drains the started activities until the login screen is found; null means it was never
		// started.
		do {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
		assertNotNull(next);
	}
}
