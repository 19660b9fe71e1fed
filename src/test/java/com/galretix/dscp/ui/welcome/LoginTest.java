/*
 * Robolectric tests for the app's start: the splash screen, the login screen with its first-run
 * guide, and where each role lands. The login helper walks splash to login, fills user name and
 * password and clicks, without waiting; each test then waits for a toast, a dialog, a stored
 * preference or a backend request. A successful login is checked through the stored preferences,
 * the role's personal-info request and the start of the IM service. Saved-login tests write the
 * preferences first and then build the splash screen, which reads them.
 */
package com.galretix.dscp.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dxy.xiaojialaile.R;
import com.galretix.dscp.AppTest;
import com.galretix.dscp.ui.admin.AdminNewHomeActivity;
import com.galretix.dscp.ui.coach.CoachNewHomeActivity;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.student.StudentHomeNewActivity;

public class LoginTest extends AppTest {

	/** From the launcher: splash, then the login screen with its first-run guide. */
	private LoginActivity startToLogin() throws Exception {
		// setup() takes the splash through to resumed; the screen it opens next must be the login
		// screen.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = nextStarted(splash);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		return launch(next);
	}

	/**
	 * Clicks login and returns at once, so each caller waits for its own outcome.
	 */
	private LoginActivity login(String user, String password) throws Exception {
		LoginActivity login = startToLogin();
		((EditText) login.findViewById(R.id.login_user_edit)).setText(user);
		((EditText) login.findViewById(R.id.login_passwd_edit)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		return login;
	}

	@Test
	public void splashOpensItsScreenOnceAndNotAfterLeaving() throws Exception {
		// paused and resumed during the delay: the login opens once
		ActivityController<SplashActivity> resumed = Robolectric.buildActivity(SplashActivity.class).setup();
		resumed.pause().resume();
		// Takes the one launch the resumed splash made; the assertNull below proves no second
		// launch follows.
		nextStarted(resumed.get());
		// left during the delay: nothing opens
		SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().get();
		// Sleeps 2500 ms, then runs pending main-looper work so that any delayed launch has a
		// chance to fire.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(resumed.get()).getNextStartedActivity());
		assertNull(shadowOf(left).getNextStartedActivity());
	}

	@Test
	public void firstStartShowsGuideThenLogin() throws Exception {
		LoginActivity login = startToLogin();
		Dialog guide = ShadowDialog.getLatestDialog();
		assertTrue(guide.isShowing());
		guide.findViewById(R.id.tv_login_iknow).performClick();
		assertFalse(guide.isShowing());
		// Dismissing the guide stores loginGuide as true.
		assertTrue(prefs().getBoolean("loginGuide", false));
		assertTrue(login.findViewById(R.id.btnLogin).isShown());
	}

	@Test
	public void emptyPasswordIsRefusedWithoutRequest() throws Exception {
		// Request count before the attempt, so that only requests made afterwards are searched.
		int before = backend.requests().size();
		login("13800000001", "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("账号或密码不能为空，请输入账号或密码!", shadowOf(dialog).getMessage().toString());
		// The pause gives a stray login request time to arrive before the check.
		Thread.sleep(300);
		assertFalse(backend.requests().subList(before, backend.requests().size()).contains("POST /autentication/login"));
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		login("13800000001", "wrong");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// No rolecode is stored when the server rejects the login.
		assertFalse(prefs().contains("rolecode"));
	}

	/**
	 * Waits for rolecode as the sign the login finished, checks the stored credentials and id,
	 * then waits for the role's own info request and the IM service start; peekNextStartedService
	 * reads the service without removing it.
	 */
	private void assertLoggedIn(String user, String id, String role, String infoRequest) throws Exception {
		login(user, "123456");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return prefs().contains("rolecode");
			}
		});
		assertEquals(user, prefs().getString("userName", null));
		assertEquals("123456", prefs().getString("password", null));
		assertEquals(id, prefs().getString("id", null));
		assertEquals(role, prefs().getString("rolecode", null));
		waitForRequest(infoRequest);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Intent service = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
				return service != null && IMNewService.class.getName().equals(service.getComponent().getClassName());
			}
		});
		// the IM account, decrypted from the login answer, is handed to the IM service
		assertEquals("im-app-key", prefs().getString("appIMKey", null));
	}

	@Test
	public void studentLogsIn() throws Exception {
		// In these tests the student, coach and admin roles are stored as "2", "1" and "3".
		assertLoggedIn("13800000001", "1001", "2", "GET /student/getStudentPersonalInfo/1001");
	}

	@Test
	public void coachLogsIn() throws Exception {
		assertLoggedIn("13900000001", "2001", "1", "GET /coach/getCoachPersonalInfo/2001");
	}

	@Test
	public void adminLogsIn() throws Exception {
		assertLoggedIn("admin", "3001", "3", "POST /admin/getAdminPersonalInfo");
	}

	@Test
	public void visitorLandsOnStudentHome() throws Exception {
		LoginActivity login = startToLogin();
		login.findViewById(R.id.tv_login_visitor).performClick();
		assertEquals(StudentHomeNewActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		// A visitor is stored as a student, with the isVisitor flag set.
		assertTrue(prefs().getBoolean("isVisitor", false));
		assertEquals("2", prefs().getString("rolecode", null));
	}

	private void assertSavedLoginOpens(String role, String id, Class<?> home) throws Exception {
		// Writing loginAppType 0, a role and an id before the splash is built makes it skip the
		// login screen and open that role's home.
		prefs().edit().putInt("loginAppType", 0).putString("rolecode", role).putString("id", id).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(home.getName(), nextStarted(splash).getComponent().getClassName());
	}

	@Test
	public void savedLoginGoesStraightHome() throws Exception {
		assertSavedLoginOpens("2", "1001", StudentHomeNewActivity.class);
		assertSavedLoginOpens("1", "2001", CoachNewHomeActivity.class);
		assertSavedLoginOpens("3", "3001", AdminNewHomeActivity.class);
	}
}
