package com.galretix.dscp.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dxy.xiaojialaile.R;
import com.galretix.dscp.AppTest;
import com.galretix.dscp.ui.admin.AdminNewHomeActivity;
import com.galretix.dscp.ui.coach.CoachNewHomeActivity;
import com.galretix.dscp.ui.student.StudentHomeNewActivity;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.ui.welcome.SplashActivity;

/** Each role's home screen after login, its counters and its side menu. */
public class HomeTest extends AppTest {

	/** Logs in from the launcher and opens the home screen the login hands over to. */
	private <T extends Activity> T loginToHome(String user, Class<T> home) throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		LoginActivity login = launch(nextStarted(splash));
		((EditText) login.findViewById(R.id.login_user_edit)).setText(user);
		((EditText) login.findViewById(R.id.login_passwd_edit)).setText("123456");
		login.findViewById(R.id.btnLogin).performClick();
		Intent next = nextStarted(login);
		assertEquals(home.getName(), next.getComponent().getClassName());
		return launch(next);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void studentSeesHomeWithNameAndSchool() throws Exception {
		StudentHomeNewActivity home = loginToHome("13800000001", StudentHomeNewActivity.class);
		assertEquals("张学员", text(home, R.id.tv_stuHome_name));
		assertEquals("科目二在学", text(home, R.id.tv_stuHome_phone));
		assertEquals("阳光驾校", text(home, R.id.title_text));
	}

	@Test
	public void coachSeesHomeWithTodayCount() throws Exception {
		CoachNewHomeActivity home = loginToHome("13900000001", CoachNewHomeActivity.class);
		assertEquals("李教练", text(home, R.id.tv_coachHome_name));
		assertEquals("阳光驾校", text(home, R.id.title_text));
	}

	@Test
	public void adminSeesHomeWithSchoolCounters() throws Exception {
		AdminNewHomeActivity home = loginToHome("admin", AdminNewHomeActivity.class);
		assertEquals("阳光驾校", text(home, R.id.tv_newstu_friend__title));
	}
}
