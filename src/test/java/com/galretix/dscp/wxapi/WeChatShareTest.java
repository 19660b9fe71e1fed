/*
 * Checks red-bag sharing from the coach and student home screens. The test logs in for real
 * through SplashActivity and LoginActivity. The home screen then asks the backend for the school's
 * red bags, shows or hides its icon, and opens an offer dialog. The offer leads to a share picker
 * whose buttons send SendMessageToWX requests through WeChatApp. WeChat's answers come back
 * through WXEntryActivity, launched from the intent the home screen started. Dialogs are found as
 * the latest one shown, so each wait checks that it is showing and holds the expected view.
 */
package com.galretix.dscp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.dxy.xiaojialaile.R;
import com.galretix.dscp.AppTest;
import com.galretix.dscp.ui.coach.CoachNewHomeActivity;
import com.galretix.dscp.ui.student.StudentHomeNewActivity;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.ui.welcome.SplashActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WeChatApp;

/** Sharing the school's red bag to WeChat from the home screens. */
public class WeChatShareTest extends AppTest {

	@Before
	public void resetWeChat() {
		WeChatApp.reset();
	}

	/** Logs in from the launcher and opens the home screen the login hands over to. */
	private static <T extends Activity> T loginToHome(String user, Class<T> home) throws Exception {
		// The splash's next intent opens the login screen; its own login click then starts the
		// home screen.
		LoginActivity login = launch(nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
		((EditText) login.findViewById(R.id.login_user_edit)).setText(user);
		((EditText) login.findViewById(R.id.login_passwd_edit)).setText("123456");
		login.findViewById(R.id.btnLogin).performClick();
		Intent next = nextStarted(login);
		// Fails fast if the login hands over to a different home than the role expects.
		assertEquals(home.getName(), next.getComponent().getClassName());
		return launch(next);
	}

	/**
	 * Waits until the latest dialog is showing and contains the view. When text is given, that
	 * view must also show exactly that text; null checks only that the view is there.
	 */
	private static Dialog awaitDialog(final String text, final int id) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null
						&& (text == null || text.equals(((TextView) dialog.findViewById(id)).getText().toString()));
			}
		});
		// Reads the latest dialog again, the one the condition just accepted.
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Waits for an exact request count, so the request returned is the one made by the latest
	 * share.
	 */
	private static SendMessageToWX.Req awaitShare(final int count) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return WeChatApp.getRequests().size() == count;
			}
		});
		return (SendMessageToWX.Req) WeChatApp.getLastRequest();
	}

	@Test
	public void redBagCheckAfterLoginAndFromIcon() throws Exception {
		final CoachNewHomeActivity home = loginToHome("13900000001", CoachNewHomeActivity.class);
		final View icon = home.findViewById(R.id.iv_coachhome_redbag);
		// the school has red bags: the check after login shows the icon
		waitForRequest("POST /student/redbag/getShareRedBag/");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return icon.getVisibility() == View.VISIBLE;
			}
		});
		// the icon asks again and offers the share (the home takes one tap a second: ClickDebounce)
		Thread.sleep(1000);
		icon.performClick();
		Dialog offer = awaitDialog("好友领取后可减免学费哟~", R.id.tv_redpackets_money);
		offer.findViewById(R.id.iv_redpackets_shared_reback).performClick();
		assertFalse(offer.isShowing());

		// friends have taken the rest: the icon goes
		synchronized (backend.data()) {
			JSONObject campaign = backend.data().getJSONObject("pay").getJSONArray("redBags").getJSONObject(0);
			// Setting claimed equal to count leaves no red bags to take.
			campaign.put("claimed", campaign.getIntValue("count"));
		}
		Thread.sleep(1000);
		icon.performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return icon.getVisibility() == View.GONE;
			}
		});
		assertEquals("暂无红包", ShadowToast.getTextOfLatestToast());
		// No offer dialog is left showing when there are no red bags.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void shareRedBagToFriendAndMoments() throws Exception {
		StudentHomeNewActivity home = loginToHome("13800000001", StudentHomeNewActivity.class);
		home.findViewById(R.id.iv_stuhome_redbag).performClick();
		// The offer's friends button opens the share picker.
		awaitDialog(null, R.id.tv_share_redpackets_myfrients).findViewById(R.id.tv_share_redpackets_myfrients)
				.performClick();
		Dialog picker = awaitDialog(null, R.id.iv_share_to_weixin);

		// to a friend: the school's red bag as a web page, with the bundled picture (no IM service to fetch its own)
		picker.findViewById(R.id.iv_share_to_weixin).performClick();
		SendMessageToWX.Req req = awaitShare(1);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("阳光驾校学车红包", req.message.title);
		assertEquals("好友领红包，报名立减", req.message.description);
		assertEquals("http://127.0.0.1:18080/redbag/S0001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// Only a non-empty picture is required, not its contents.
		assertTrue(req.message.thumbData.length > 0);
		// Launching the answer delivers the share result, which shows the success toast and closes
		// the entry screen.
		WXEntryActivity entry = launch(shadowOf(home).getNextStartedActivity());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());

		// to Moments, given up in WeChat: no success shown
		WeChatApp.setShareOutcome(BaseResp.ErrCode.ERR_USER_CANCEL);
		picker.findViewById(R.id.iv_share_to_pengyouquan).performClick();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, awaitShare(2).scene);
		// Counting toasts before the answer shows that the cancelled share adds none.
		int toasts = ShadowToast.shownToastCount();
		assertTrue(launch(shadowOf(home).getNextStartedActivity()).isFinishing());
		assertEquals(toasts, ShadowToast.shownToastCount());

		// QZone only says so; cancel closes the picker
		picker.findViewById(R.id.iv_share_to_qzone).performClick();
		assertEquals("发送到QQ空间", ShadowToast.getTextOfLatestToast());
		// QZone sends nothing to WeChat; only the two earlier shares were recorded.
		assertEquals(2, WeChatApp.getRequests().size());
		picker.findViewById(R.id.tv_cancel_share).performClick();
		assertFalse(picker.isShowing());
	}
}
