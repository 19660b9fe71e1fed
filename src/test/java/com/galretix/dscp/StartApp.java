package com.galretix.dscp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.dxy.xiaojialaile.R;
import com.galretix.dscp.ui.welcome.SplashActivity;

import imserver.ImServer;

/**
 * The app's start: runs the launcher, SplashActivity, under Robolectric against the backend replacement and the IM
 * server stand-in, and prints
 * what each screen shows; with -Dlogin=USER -Dpassword=PASSWORD it logs in and prints the home screen too, or
 * the login screen's answer (a toast or a dialog) where the login is refused.
 *
 * mvn -B test -Dtest=StartApp -Dlogin=13800000001 -Dpassword=123456
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		ImServer im = ImServer.start();
		try {
			run();
		} finally {
			im.stop();
		}
	}

	private void run() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Activity screen = launch(nextStarted(splash));
		print(screen);
		String user = System.getProperty("login");
		if (user != null) {
			((EditText) screen.findViewById(R.id.login_user_edit)).setText(user);
			((EditText) screen.findViewById(R.id.login_passwd_edit)).setText(System.getProperty("password", ""));
			int toasts = ShadowToast.shownToastCount();
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			screen.findViewById(R.id.btnLogin).performClick();
			waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts
					|| ShadowAlertDialog.getLatestAlertDialog() != before);
			Intent home = shadowOf(screen).getNextStartedActivity();
			if (home != null) {
				print(launch(home));
			} else if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
			} else {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				System.out.println("   dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
			}
		}
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
