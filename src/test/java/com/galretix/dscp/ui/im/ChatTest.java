package com.galretix.dscp.ui.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.content.Intent;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dxy.xiaojialaile.R;
import com.galretix.dscp.AppTest;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.ui.welcome.SplashActivity;

import imserver.ImServer;

public class ChatTest extends AppTest {

	static ImServer im;

	@BeforeClass
	public static void startIm() throws Exception {
		im = ImServer.start();
	}

	@AfterClass
	public static void stopIm() {
		im.stop();
	}

	/** Logs in through the login screen and runs the IM service it starts, as the system would. */
	static IMNewService login(String user, final String imUserId) throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		LoginActivity login = launch(nextStarted(splash));
		((EditText) login.findViewById(R.id.login_user_edit)).setText(user);
		((EditText) login.findViewById(R.id.login_passwd_edit)).setText("123456");
		login.findViewById(R.id.btnLogin).performClick();
		final Intent[] started = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
				return started[0] != null && IMNewService.class.getName().equals(started[0].getComponent().getClassName());
			}
		});
		IMNewService service = Robolectric.buildService(IMNewService.class, started[0]).create().startCommand(0, 1).get();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return im.isOnline(imUserId);
			}
		});
		return service;
	}

	@Test
	public void serviceConnectsAfterLoginAndAsksForOfflineMessages() throws Exception {
		login("13800000001", "5001");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return im.published().contains("5001 offline_msg@0 ");
			}
		});
	}
}
