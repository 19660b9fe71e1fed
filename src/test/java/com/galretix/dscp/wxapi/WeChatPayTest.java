/*
 * Drives the student pay screen and the recharge screen against the backend's pay data and the
 * WeChatApp class. That class's reset, setInstalled, setPaid and getRequests calls let each test
 * set up WeChat and read what the app sent to it. The pay screen is built through an
 * ActivityController kept in a field, so tests can pause and resume it and finally tear it down
 * with leave(). WeChat's answers come back through WXPayEntryActivity, which the tests launch by
 * hand from the intent the paying screen started. A successful payment shows up as an app-scoped
 * broadcast. The countdown test works through the "mytimer" preferences the screen writes when
 * paused.
 */
package com.galretix.dscp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.dxy.xiaojialaile.R;
import com.galretix.dscp.AppTest;
import com.galretix.dscp.ui.student.StudentNeedPayActivity;
import com.galretix.dscp.ui.student.adapter.StudentRechargeActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WeChatApp;

/** The student's pay screen (nothing starts it: its own Intent), paying through the WeChat stand-in. */
public class WeChatPayTest extends AppTest {

	/**
	 * Set by openPayScreen and used by leave() and the pause/resume steps, so every test that
	 * opens the pay screen must open it first.
	 */
	private ActivityController<StudentNeedPayActivity> controller;

	@Before
	public void loggedInStudent() {
		// Saves a student login (role "2", id 1001) so the pay screens run as that student.
		// WeChatApp is reset so requests and settings from earlier tests are cleared.
		prefs().edit().putInt("loginAppType", 0).putString("rolecode", "2").putString("id", "1001").commit();
		WeChatApp.reset();
	}

	private StudentNeedPayActivity openPayScreen() throws Exception {
		controller = Robolectric.buildActivity(StudentNeedPayActivity.class).setup();
		final StudentNeedPayActivity pay = controller.get();
		// The screen reads the student's account records on opening; the wallet balance comes from
		// this request.
		waitForRequest("GET /mobile/student/findAccountRecordResults/1001");
		// the wallet (480, from the booking data) is below the order's limit: WeChat Pay is offered and chosen instead
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return pay.findViewById(R.id.rb_stu_pay_weixin).isShown();
			}
		});
		// The wallet option stays listed but carries the insufficient-balance note.
		assertEquals("账户余额不足,请选择其他支付方式。",
				text(pay.findViewById(R.id.rb_stu_pay_mywallet), R.id.tv_pay_radio_desc));
		return pay;
	}

	private void leave() {
		// Pause, stop and destroy run in lifecycle order. The countdown test relies on destroy to
		// clear the saved exit time.
		controller.pause().stop().destroy();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static JSONObject order() {
		// The pay data's order 88325, the order the pay screen submits.
		return backend.data().getJSONObject("pay").getJSONObject("orders").getJSONObject("88325");
	}

	/**
	 * Waits for an exact request count, so each call returns the request made by the latest tap
	 * and not an earlier one.
	 */
	private static PayReq awaitPayRequest(final int count) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return WeChatApp.getRequests().size() == count;
			}
		});
		return (PayReq) WeChatApp.getLastRequest();
	}

	private static boolean paySuccessBroadcast() {
		// Only the first pay-success broadcast counts. It passes only when aimed at this app's own
		// package, so an unscoped broadcast fails the check.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.galretix.dscp.pay.success".equals(intent.getAction())) {
				return RuntimeEnvironment.getApplication().getPackageName().equals(intent.getPackage());
			}
		}
		return false;
	}

	@Test
	public void weChatPayAnswersUnpaid() throws Exception {
		StudentNeedPayActivity pay = openPayScreen();
		pay.findViewById(R.id.tv_needpay_submit).performClick();
		waitForRequest("POST /dscp-boot/mobile/getAppWeChatPayInfo/88325");
		PayReq req = awaitPayRequest(1);
		assertEquals("正常调起支付", ShadowToast.getTextOfLatestToast());
		// the order the billing stand-in prepared, signed for the app's WeChat app id
		assertEquals("YOUR_WECHAT_APP_ID", req.appId);
		assertEquals("1900000109", req.partnerId);
		// The prepay id must be the one the backend saved on order 88325.
		assertEquals(order().getString("prepayId"), req.prepayId);
		assertEquals("Sign=WXPay", req.packageValue);
		// Only the sign's length is checked, not its value.
		assertEquals(32, req.sign.length());

		// WeChat answers through the pay entry screen: unpaid, so no success reaches the pay screen
		Intent answer = shadowOf(pay).getNextStartedActivity();
		WXPayEntryActivity entry = launch(answer);
		assertTrue(entry.isFinishing());
		assertFalse(paySuccessBroadcast());
		assertEquals("NOTPAY", order().getString("state"));
		// An unpaid answer leaves the pay screen open for another try.
		assertFalse(pay.isFinishing());
		// the progress is gone and no timeout shows
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// paid: the success is told to the app's own receivers
		WeChatApp.setPaid(true);
		pay.findViewById(R.id.tv_needpay_submit).performClick();
		awaitPayRequest(2);
		launch(shadowOf(pay).getNextStartedActivity());
		assertTrue(paySuccessBroadcast());
		leave();
	}

	@Test
	public void rechargeAsksWeChatToPayANewOrderOfTheAmount() throws Exception {
		StudentRechargeActivity recharge = launch(new Intent(RuntimeEnvironment.getApplication(), StudentRechargeActivity.class));
		GridView amounts = (GridView) recharge.findViewById(R.id.gv_stu_recharge_money);
		// Picks the grid's third amount, position and id 2; the order found below holds 200.
		amounts.performItemClick(amounts.getAdapter().getView(2, null, amounts), 2, 2);
		recharge.findViewById(R.id.tv_stu_recharge_submit).performClick();
		PayReq req = awaitPayRequest(1);
		// the billing stand-in made the student an unpaid order of 200 and prepared it
		JSONObject order = null;
		// Scans every pay order for the prepay id WeChat was given. A later match replaces an
		// earlier one, and order stays null if none matches.
		for (Object made : backend.data().getJSONObject("pay").getJSONObject("orders").values()) {
			order = req.prepayId.equals(((JSONObject) made).getString("prepayId")) ? (JSONObject) made : order;
		}
		assertEquals(1001, order.getIntValue("studentId"));
		assertEquals(200, order.getIntValue("amount"));
		launch(shadowOf(recharge).getNextStartedActivity());
		assertEquals("NOTPAY", order.getString("state"));
		assertFalse(recharge.isFinishing());
	}

	@Test
	public void countdownIsKeptWhileAwayAndRunsOut() throws Exception {
		StudentNeedPayActivity pay = openPayScreen();
		// Pausing saves the time left to pay under payLeaveTime.
		controller.pause();
		SharedPreferences timer = RuntimeEnvironment.getApplication().getSharedPreferences("mytimer",
				Context.MODE_PRIVATE);
		long left = timer.getLong("payLeaveTime", 0);
		// Checked just after opening, so the time left lies within the first minute of the
		// fifteen.
		assertTrue(left > 14 * 60 * 1000 && left <= 15 * 60 * 1000);

		// back after five minutes: the countdown goes on from what is left
		timer.edit().putLong("exitTime", System.currentTimeMillis() - 5 * 60 * 1000).commit();
		controller.resume();
		final TextView leaveTime = (TextView) pay.findViewById(R.id.tv_stu_payleavetime);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The regex allows 10:00 or 09:5x, because the countdown may tick before the text
				// is read.
				return leaveTime.getText().toString().matches("10:00|09:5\\d");
			}
		});

		// back after a quarter of an hour: the time to pay has run out
		controller.pause();
		// Sixteen minutes away is more than the fifteen minutes allowed, so resuming shows the
		// timeout at once.
		timer.edit().putLong("exitTime", System.currentTimeMillis() - 16 * 60 * 1000).commit();
		controller.resume();
		Dialog timeout = ShadowDialog.getLatestDialog();
		assertTrue(timeout.isShowing());
		assertEquals("00: 00", leaveTime.getText().toString());
		timeout.findViewById(R.id.tv_stu_dia_payfailed).performClick();
		assertFalse(timeout.isShowing());
		assertTrue(pay.isFinishing());
		leave();
		// Destroying the screen removes the saved exit time.
		assertFalse(timer.contains("exitTime"));
	}

	@Test
	public void payInfoErrorsAndMissingWeChat() throws Exception {
		StudentNeedPayActivity pay = openPayScreen();
		// Alipay's pay info names an order the billing service doesn't have
		pay.findViewById(R.id.rb_stu_pay_zhifubao).performClick();
		pay.findViewById(R.id.tv_needpay_submit).performClick();
		waitForRequest("POST /dscp-boot/mobile/getAppAliPayInfo/888");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "获取服务器返回订单号信息错误,请稍后重试！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// After the error the progress dialog is dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// WeChat Pay without WeChat installed
		WeChatApp.setInstalled(false);
		pay.findViewById(R.id.rb_stu_pay_weixin).performClick();
		pay.findViewById(R.id.tv_needpay_submit).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "请先安装微信客户端后再进行支付！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// No request was sent to WeChat at all.
		assertTrue(WeChatApp.getRequests().isEmpty());
		leave();
	}
}
