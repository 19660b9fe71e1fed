package com.galretix.dscp;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.tencent.mm.sdk.openapi.WeChatApp;

import backend.BackendServer;

/**
 * Base of the app's tests: the backend replacement runs on 127.0.0.1 for each test class, and the app is
 * driven through its own screens under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static BackendServer backend;

	@BeforeClass
	public static void startBackend() throws Exception {
		backend = BackendServer.start();
		// the WeChat stand-in starts afresh with it, as the backend's own stand-ins do
		WeChatApp.reset();
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop();
	}

	/** Each test sees only its own requests: an earlier test's request satisfies none of its checks. */
	@Before
	public void forgetRequests() {
		backend.forgetRequests();
	}

	/** Each test is one run of the app: its requests end with it, so no answer of this test reaches the next one. */
	@After
	public void stopRequests() {
		RequestQueue queue = DSCPApplication.getInstance().getRequestQueue();
		queue.cancelAll(new RequestQueue.RequestFilter() {
			public boolean apply(Request<?> request) {
				return true;
			}
		});
		queue.stop();
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
	}

	/** Runs the main looper until the condition holds (network answers arrive from Volley's threads). */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Waits for the next screen the activity starts. */
	protected static Intent nextStarted(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(activity).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Starts the screen an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T launch(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	/** Waits until the backend has received, in this test, a request starting with the given "METHOD /path". */
	protected static void waitForRequest(final String prefix) throws Exception {
		try {
			waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (String request : backend.requests()) {
					if (request.startsWith(prefix)) {
						return true;
					}
				}
				return false;
			}
		});
		} catch (AssertionError e) {
			throw new AssertionError(prefix + " not among " + backend.requests());
		}
	}
}
