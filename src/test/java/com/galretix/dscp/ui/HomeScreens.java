/*
 * Provides the shared steps of the home, account and exam tests: starting the app from a saved
 * login, waiting for the matching profile, reading texts, opening the side menu and surviving an
 * app exit. startSavedLogin writes the saved credentials to the preferences and lets the splash
 * route to a home; savedLoginHome then polls until the application holds the profile class that
 * fits the role code. openSideMenu and openMyInfo build on a loaded home. runUntilExit installs a
 * temporary SecurityManager that turns System.exit into an exception and always restores the
 * previous one afterwards.
 */
package com.galretix.dscp.ui;

import static org.robolectric.Shadows.shadowOf;

import java.security.Permission;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.dxy.xiaojialaile.R;
import com.galretix.dscp.AppTest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.AdminPersonalInfo;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.ui.welcome.SplashActivity;

/** Base of the home, account and exam tests: the steps they share (a saved login's home, its side menu, an app exit). */
public abstract class HomeScreens extends AppTest {

	/** Starts the app (afresh: nothing cached) with a saved login and opens the home screen the splash goes to. */
	protected static <T extends Activity> T startSavedLogin(String role, String id, String user) throws Exception {
		// Clearing the cached profile first means the wait in savedLoginHome can only be met by
		// the profile this login loads, not one left from an earlier step.
		DSCPApplication.getInstance().setPersonalInfo(null);
		// The splash reads these saved values instead of showing the login form; the password is
		// the same one the login form tests type in.
		prefs().edit().putInt("loginAppType", 0).putString("rolecode", role).putString("id", id)
				.putString("userName", user).putString("password", "123456").commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		return launch(nextStarted(splash));
	}

	/** The home screen of a saved login, once it has loaded the user's profile. */
	protected static <T extends Activity> T savedLoginHome(String role, String id, String user) throws Exception {
		T home = startSavedLogin(role, id, user);
		// Role "1" expects a coach profile, "2" a student profile and any other code an admin
		// profile, so a profile of another role never ends the wait.
		final Class<?> profile = "1".equals(role) ? CoachPersonalInfo.class
				: "2".equals(role) ? StudentPersonalInfo.class : AdminPersonalInfo.class;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return profile.isInstance(DSCPApplication.getInstance().getPersonalInfo());
			}
		});
		return home;
	}

	/**
	 * Throws ClassCastException if the view is not a TextView and NullPointerException if no view
	 * has the id.
	 */
	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(Dialog dialog, int id) {
		return text(dialog.getWindow().getDecorView(), id);
	}

	/** Waits until a view shows the text. */
	protected static void waitForText(final Activity activity, final int id, final String expected) throws Exception {
		try {
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return expected.equals(text(activity, id));
				}
			});
		} catch (AssertionError e) {
			// The view is read once more after the timeout, so the message shows the text it held
			// when the wait gave up.
			throw new AssertionError("expected " + expected + " but was " + text(activity, id));
		}
	}

	/** Opens the side menu from the home's top-user button (after the profile reload it may wait for). */
	protected static Dialog openSideMenu(Activity home, int buttonId) throws Exception {
		// Resetting first keeps getLatestDialog from returning a dialog left by an earlier screen.
		ShadowDialog.reset();
		home.findViewById(buttonId).performClick();
		// A one-element array carries the dialog out, because the anonymous Callable can only
		// capture final locals.
		final Dialog[] menu = new Dialog[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				menu[0] = ShadowDialog.getLatestDialog();
				// Requiring the my-info entry tells the side menu apart from any other dialog
				// shown in the meantime.
				return menu[0] != null && menu[0].isShowing() && menu[0].findViewById(R.id.llay_dialog_newstu_myinfo) != null;
			}
		});
		return menu[0];
	}

	/** Opens my info (NewPersonnalActivity) from a home's side menu. */
	protected static <T extends Activity> T openMyInfo(Activity home, int buttonId) throws Exception {
		Dialog menu = openSideMenu(home, buttonId);
		menu.findViewById(R.id.llay_dialog_newstu_myinfo).performClick();
		// The my-info entry starts its screen from the home, so the home's shadow holds the intent
		// to launch.
		return launch(shadowOf(home).getNextStartedActivity());
	}

	/** Thrown instead of ending the JVM when the app calls System.exit. */
	private static final class ExitCalled extends SecurityException {
	}

	/** What a step does in the app. */
	protected interface Step {
		void run() throws Exception;
	}

	/**
	 * Runs the step, then the main looper, until the app calls System.exit, which is stopped there
	 * (the test goes on where the app would have ended); fails if the app does not exit.
	 */
	protected static void runUntilExit(Step step) throws Exception {
		// The previous manager is kept so the finally block can restore it and later tests exit
		// normally again.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Allowing every other permission means only exit is intercepted; a manager that
			// refused them would break the rest of the run.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitCalled();
			}
		});
		try {
			step.run();
			// The condition is never true: the wait only keeps the looper running until an exit
			// aborts it or time runs out.
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return false;
				}
			});
		} catch (RuntimeException e) {
			// The ExitCalled may arrive wrapped inside another RuntimeException, so the whole
			// cause chain is searched before rethrowing.
			for (Throwable cause = e; cause != null; cause = cause.getCause()) {
				if (cause instanceof ExitCalled) {
					return;
				}
			}
			throw e;
		} catch (AssertionError e) {
			// An AssertionError here is the wait timing out, which means no exit happened.
			throw new AssertionError("the app did not exit");
		} finally {
			System.setSecurityManager(old);
		}
	}
}
