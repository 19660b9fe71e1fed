/*
 * Robolectric tests that drive the student's order list and the screens reached from it, checking
 * both the views and the fake backend's stored data. The order list is opened from the student
 * home, and its rows are read into a map of four-digit order number to status text. Each action
 * taken from a row opens the next screen from the intent the list started, and is then checked
 * against the shared booking JSON held by the backend. Many steps wait with waitUntil, because
 * screens fill only after the backend answers. Tests that edit backend data do so before the
 * screen that reads it is launched.
 */
package com.galretix.dscp.ui.student;

import static com.galretix.dscp.ui.student.StudentBookingTest.home;
import static com.galretix.dscp.ui.student.StudentBookingTest.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import com.alibaba.fastjson.JSONObject;
import com.dxy.xiaojialaile.R;
import com.galretix.dscp.exam.ui.PracticeHomeActivity;
import com.galretix.dscp.ui.BookingAppTest;
import com.galretix.dscp.ui.im.ChatActivity;
import com.galretix.dscp.widget.MySwipeRefreshLayout;

/** The student's orders with their actions, evaluating and complaining, the coach's page, the wallet and the rest. */
public class StudentOrdersTest extends BookingAppTest {

	/**
	 * View id of a row's order-number text; the helpers use it both to find order rows and to
	 * match one row by its exact text.
	 */
	private static final int ORDER_NO = R.id.tv_child_stu_orderno;

	/**
	 * Builds the order-number text a row shows for a source id, zero-padded to four digits, so
	 * row(...) can match it exactly; for example 301 gives a text ending in "0301".
	 */
	private static String number(int sourceId) {
		return String.format("订单号：YD0000 %04d", sourceId);
	}

	/** Each order the list shows, by number, with the state it shows. */
	private static Map<String, String> states(Activity orders) {
		// A LinkedHashMap keeps the list's top-to-bottom order, so the first key is the top row
		// and keySet().toString() can be compared as an ordered string.
		Map<String, String> states = new LinkedHashMap<String, String>();
		for (View row : rows((ListView) orders.findViewById(R.id.listview_stu_myorder))) {
			// Rows without an order-number view are skipped, so only order rows count.
			if (row.findViewById(ORDER_NO) != null) {
				String number = text(row, ORDER_NO);
				// The key is the last four characters of the number, e.g. "...0307" becomes
				// "0307", matching the keys the tests look up; a repeated number keeps the first
				// position but the later status.
				states.put(number.substring(number.length() - 4), text(row, R.id.tv_child_stu_statusinfo));
			}
		}
		return states;
	}

	/**
	 * Scans the backend's booking "orders" array for the entry with this sourceId and returns that
	 * live JSON object, so later reads see what the app saved; it gives null when no order
	 * matches.
	 */
	private static JSONObject order(int sourceId) {
		for (Object order : booking().getJSONArray("orders")) {
			if (((JSONObject) order).getIntValue("sourceId") == sourceId) {
				return (JSONObject) order;
			}
		}
		return null;
	}

	@Test
	public void ordersInEachState() throws Exception {
		StudentNewBookMyOrdersActivity orders = openFromHome(home(), 2);
		// The list fills after the backend answers, so the test waits for all 8 order rows before
		// reading their states.
		waitUntil(() -> states(orders).size() == 8);
		Map<String, String> all = states(orders);
		assertEquals("已取消", all.get("0307"));
		assertEquals("待上车", all.get("0306"));
		assertEquals("已爽约", all.get("0304"));
		assertEquals("待评价", all.get("0303"));
		assertEquals("已完成", all.get("0301"));
		// newest first
		assertEquals("0307", all.keySet().iterator().next());

		// After the waiting-for-evaluation filter, 0303, 0300 and 0302 must show and the finished
		// order 0301 must be gone.
		tap(orders.findViewById(R.id.tv_stu_myorder_waiteva));
		waitUntil(() -> states(orders).keySet().containsAll(java.util.Arrays.asList("0303", "0300", "0302"))
				&& !states(orders).containsKey("0301"));
		tap(orders.findViewById(R.id.tv_stu_myorder_finished));
		// The finished filter must show exactly 0304 then 0301, in that order, since the ordered
		// key set is compared as a string.
		waitUntil(() -> states(orders).keySet().toString().equals("[0304, 0301]"));
		tap(orders.findViewById(R.id.tv_stu_myorder_willoncar));
		// The filter for upcoming orders keeps 0306 and drops 0304.
		waitUntil(() -> states(orders).containsKey("0306") && !states(orders).containsKey("0304"));
	}

	@Test
	public void seeCoachCommentEvaluationAndComplaint() throws Exception {
		StudentNewBookMyOrdersActivity orders = openFromHome(home(), 2);
		tap(orders.findViewById(R.id.tv_stu_myorder_finished));
		// Each click expands one detail of order 301 in place, and the row is looked up again
		// inside each wait rather than kept.
		row(orders, ORDER_NO, number(301)).findViewById(R.id.tv_child_stu_order_study_eva).performClick();
		waitUntil(() -> "倒库稳定，侧方停车还要多练".equals(text(row(orders, ORDER_NO, number(301)),
				R.id.tv_child_stu_order_lookstudyeva_comment)));
		assertEquals("倒车入库,侧方停车", text(row(orders, ORDER_NO, number(301)), R.id.tv_child_stu_order_lookstudyeva_item));

		row(orders, ORDER_NO, number(301)).findViewById(R.id.tv_child_stu_order_eva_finish).performClick();
		waitUntil(() -> "教练很耐心，讲解清楚".equals(text(row(orders, ORDER_NO, number(301)), R.id.tv_stu_order_lookeva_comment)));
		assertEquals(5f, ((RatingBar) row(orders, ORDER_NO, number(301)).findViewById(R.id.ratingbar_stu_order_lookeva))
				.getRating(), 0);

		row(orders, ORDER_NO, number(301)).findViewById(R.id.tv_child_stu_order_complain_finish).performClick();
		waitUntil(() -> "迟到早退".equals(text(row(orders, ORDER_NO, number(301)), R.id.tv_child_stu_order_lookcomplained_item)));
		assertEquals("上课迟到了十分钟", text(row(orders, ORDER_NO, number(301)), R.id.tv_child_stu_order_lookcomplained_comment));
	}

	@Test
	public void contactCoachFromTodaysOrder() throws Exception {
		StudentNewBookMyOrdersActivity orders = openFromHome(home(), 2);
		// Today's order is found by the coach's name, not by an order number.
		View today = row(orders, R.id.tv_child_lay_myorders_today_name, "李教练");
		assertEquals("19:00-21:00", text(today, R.id.tv_child_stu_order_todaytime));
		today.findViewById(R.id.tv_child_lay_myorders_today_name).performClick();
		Dialog contact = ShadowDialog.getLatestDialog();
		assertEquals("联系人: 李教练 13900000001", text(contact.getWindow().getDecorView(), R.id.tv_coach_new_mystu_contact));

		contact.findViewById(R.id.iv_coach_newstu_order_cellphone).performClick();
		// Robolectric hands out started intents in order and removes each one it returns, so the
		// call intent comes first and the chat intent next.
		Intent call = shadowOf(orders).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
		contact.findViewById(R.id.iv_coach_newstu_order_jia).performClick();
		Intent chat = shadowOf(orders).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("6001", chat.getStringExtra("friendImid"));
		contact.findViewById(R.id.iv_coach_newstu_order_weixin).performClick();
		// The WeChat button starts nothing here; only the toast shows it was handled.
		waitForToast("手机号已复制到粘贴板，未检测到微信");
		contact.findViewById(R.id.tv_coach_newstu_order_dialog_cancel).performClick();
		assertFalse(contact.isShowing());
	}

	@Test
	public void evaluateCoach() throws Exception {
		StudentNewBookMyOrdersActivity orders = openFromHome(home(), 2);
		tap(orders.findViewById(R.id.tv_stu_myorder_waiteva));
		row(orders, ORDER_NO, number(302)).findViewById(R.id.tv_child_stu_order_eva).performClick();
		// The evaluation screen is launched from the intent the list passed to
		// startActivityForResult.
		StudentEvaluateCoachActivity evaluate = launch(shadowOf(orders).getNextStartedActivityForResult().intent);
		assertEquals("李教练", text(evaluate, R.id.student_textview_name));
		RatingBar average = (RatingBar) evaluate.findViewById(R.id.ratingbar_student_coache_average);
		// The coach's average rating loads on its own, so the test waits for it before submitting.
		waitUntil(() -> average.getRating() == 5f);

		// too short a comment is refused by the screen, no stars by the server
		EditText comment = (EditText) evaluate.findViewById(R.id.et_student_eva);
		comment.setText("很好");
		evaluate.findViewById(R.id.btn_student_evaluation).performClick();
		waitForToast("评论不少于5个字！");
		comment.setText("教练讲得很细，很耐心");
		evaluate.findViewById(R.id.btn_student_evaluation).performClick();
		waitForToast("请为教练打分");
		// Neither refused submit reached the stored order.
		assertFalse(order(302).containsKey("evaluation"));

		((RatingBar) evaluate.findViewById(R.id.student_ratingBar)).setRating(4);
		evaluate.findViewById(R.id.btn_student_evaluation).performClick();
		waitForToast("评论发表成功");
		assertEquals(Activity.RESULT_OK, shadowOf(evaluate).getResultCode());
		assertEquals("教练讲得很细，很耐心", order(302).getJSONObject("evaluation").getString("comment"));

		// the order now shows as evaluated, among the finished ones
		StudentNewBookMyOrdersActivity again = launch(orders.getIntent());
		tap(again.findViewById(R.id.tv_stu_myorder_finished));
		waitUntil(() -> "已完成".equals(states(again).get("0302")));
		assertTrue(row(again, ORDER_NO, number(302)).findViewById(R.id.tv_child_stu_order_eva_finish).isShown());
	}

	@Test
	public void complainAboutCoach() throws Exception {
		StudentNewBookMyOrdersActivity orders = openFromHome(home(), 2);
		tap(orders.findViewById(R.id.tv_stu_myorder_waiteva));
		row(orders, ORDER_NO, number(302)).findViewById(R.id.tv_child_stu_order_complain).performClick();
		// The controller is kept rather than only its activity, so the screen can be paused right
		// after the submit below.
		ActivityController<StudentComplainCoachActivity> screen = Robolectric.buildActivity(
				StudentComplainCoachActivity.class, shadowOf(orders).getNextStartedActivityForResult().intent).setup();
		StudentComplainCoachActivity complain = screen.get();
		// The row for one complaint reason, found by its text; its check box is ticked below.
		View attitude = row(complain, R.id.tv_student_complain_choice, "态度恶劣");

		// neither a reason nor a comment: refused by the screen
		complain.findViewById(R.id.btn_student_complain_submit).performClick();
		waitForToast("投诉理由不能为空!");
		((CheckBox) attitude.findViewById(R.id.checkbox_student_complain_choice)).setChecked(true);
		// the checked row, reused by the list for the next reason, shows that reason as not chosen
		View reused = complain.listView.getAdapter().getView(2, attitude, complain.listView);
		assertFalse(((CheckBox) reused.findViewById(R.id.checkbox_student_complain_choice)).isChecked());
		((EditText) complain.findViewById(R.id.et_student_complain_comment)).setText("练车时接打电话");
		complain.findViewById(R.id.btn_student_complain_submit).performClick();
		// the user leaves the app at once: the complaint still arrives
		screen.pause();
		waitForToast("投诉成功");
		// The single checked reason is stored as complainTypes "2".
		assertEquals("2", order(302).getJSONObject("complaint").getString("complainTypes"));

		// it shows on the order, and on the coach's page
		StudentNewBookMyOrdersActivity again = launch(orders.getIntent());
		tap(again.findViewById(R.id.tv_stu_myorder_waiteva));
		row(again, ORDER_NO, number(302)).findViewById(R.id.tv_child_stu_order_complain_finish).performClick();
		waitUntil(() -> "练车时接打电话".equals(text(row(again, ORDER_NO, number(302)),
				R.id.tv_child_stu_order_lookcomplained_comment)));
		row(again, ORDER_NO, number(302)).findViewById(R.id.tv_child_stu_order_coachname).performClick();
		// The coach-name link opens the coach's page, which then lists this complaint as reason,
		// colon, comment.
		StudentBookCoachInfoActivity coach = launch(nextStarted(again));
		coach.findViewById(R.id.llay_coach_complain).performClick();
		row(coach, R.id.tv_stu_coach_complain_content, "态度恶劣：练车时接打电话");
	}

	@Test
	public void coachProfileWithEvaluationsAndComplaints() throws Exception {
		StudentNewBookMyOrdersActivity orders = openFromHome(home(), 2);
		row(orders, ORDER_NO, number(306)).findViewById(R.id.tv_child_stu_order_coachname).performClick();
		// a page of newer complaints: the data set's one comes on the second page
		for (int i = 0; i < 30; i++) {
			// Adds 30 orders, sourceIds 400 to 429, on slot 102 with complaints stamped now, so
			// they sort before the data set's older complaint and fill the first page.
			booking().getJSONArray("orders").add(new JSONObject().fluentPut("sourceId", 400 + i).fluentPut("slotId", 102)
					.fluentPut("studentId", 1001).fluentPut("complaint", new JSONObject().fluentPut("complainTypes", "2")
							.fluentPut("comment", "第" + i + "课").fluentPut("createTime", System.currentTimeMillis())));
		}
		StudentBookCoachInfoActivity coach = launch(nextStarted(orders));
		// The coach page gets the coach of order 306 through the coachId extra.
		assertEquals(2001L, coach.getIntent().getLongExtra("coachId", -1));
		row(coach, R.id.tv_evaluate_content, "教练很耐心，讲解清楚");
		coach.findViewById(R.id.llay_coach_complain).performClick();
		ListView complaints = (ListView) coach.findViewById(R.id.listview_complain_detail);
		waitUntil(() -> rows(complaints).size() == 30);
		// pulling up appends the next page; the empty page after it leaves the list as it is
		pullUp((ViewGroup) complaints.getParent());
		// 30 new complaints plus the data set's one gives 31 rows after the second page.
		waitUntil(() -> rows(complaints).size() == 31);
		row(coach, R.id.tv_stu_coach_complain_content, "迟到早退：上课迟到了十分钟");
		// Counts the requests so far, so the test can wait until the third pull-up has reached the
		// backend.
		int before = backend.requests().size();
		pullUp((ViewGroup) complaints.getParent());
		waitUntil(() -> backend.requests().size() > before);
		// A short pause after the request lets any late list update land before the final check
		// that the rows stay at 31 and the empty-list view is not shown.
		Thread.sleep(300);
		waitUntil(() -> rows(complaints).size() == 31 && !coach.findViewById(R.id.tv_coach_new_complain_null).isShown());
	}

	@Test
	public void walletLoadsMoreRecords() throws Exception {
		StudentHomeNewActivity home = home();
		home.findViewById(R.id.iv_stuhome_income).performClick();
		StudentMyWalletActivity wallet = launch(nextStarted(home));
		ListView list = (ListView) wallet.findViewById(R.id.lv_student_mywallet);
		// The adapter is checked first, since rows cannot be read before the list has one.
		waitUntil(() -> list.getAdapter() != null && rows(list).size() == 30);
		assertEquals("账户余额\n480.0", text(wallet, R.id.tv_student_mywallet_balance));
		View newest = rows(list).get(0);
		assertEquals("预约扣款", text(newest, R.id.tv_stu_wallet_name));
		assertEquals("-100.0", text(newest, R.id.tv_stu_wallet_money));
		assertEquals("订单号：YD00000306", text(newest, R.id.tv_stu_wallet_orderid));

		// pulling up at the end appends the next page after the first one
		pullUp((MySwipeRefreshLayout) wallet.findViewById(R.id.swipe_refresh_stu_mywallet_eva));
		// The second page adds 5 records: 30 + 5 = 35.
		waitUntil(() -> rows(list).size() == 35);
		View oldest = rows(list).get(34);
		assertEquals("微信充值", text(oldest, R.id.tv_stu_wallet_name));
		assertEquals("余额：40.0", text(oldest, R.id.tv_stu_wallet_balance));
		// Records run newest first, so the last row holds the oldest balance, 40.0, and the row
		// above it holds 80.0.
		assertEquals("余额：80.0", text(rows(list).get(33), R.id.tv_stu_wallet_balance));
	}

	@Test
	public void bookSubjectOneExam() throws Exception {
		// The user's status is changed in backend data before home() so the app reads it; after
		// booking, the stored status must be "21".
		backend.data().getJSONArray("users").getJSONObject(0).put("status", "2");
		home();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentAboutTestActivity.class);
		StudentAboutTestActivity exam = launch(intent.putExtra("whatCourseFrom", 1));
		assertTrue(exam.findViewById(R.id.iv_stu_abouttest_no_course1).isShown());
		exam.findViewById(R.id.iv_stu_abouttest_submit).performClick();
		waitUntil(() -> exam.findViewById(R.id.iv_stu_abouttest_course1_yes).isShown());
		assertEquals("21", backend.data().getJSONArray("users").getJSONObject(0).getString("status"));

		// subject 4 is not what the student learns: refused without asking the server
		int before = backend.requests().size();
		StudentAboutTestActivity four = launch(intent.putExtra("whatCourseFrom", 4));
		four.findViewById(R.id.iv_stu_abouttest_submit).performClick();
		waitForToast("你不是科目四在学状态，无法约考科目四考试！");
		assertEquals(before, backend.requests().size());
	}

	@Test
	public void communityVote() throws Exception {
		home();
		StudentCommunityActivity community = launch(new Intent(RuntimeEnvironment.getApplication(),
				StudentCommunityActivity.class));
		// The vote counts come from the backend, so the test waits for them before voting.
		waitUntil(() -> "赞成(2)".equals(text(community, R.id.textview_survey_agree)));
		assertEquals("反对(1)", text(community, R.id.textview_survey_disagree));
		community.findViewById(R.id.textview_survey_agree).performClick();
		waitUntil(() -> "赞成(3)".equals(text(community, R.id.textview_survey_agree)));
		community.findViewById(R.id.textview_survey_disagree).performClick();
		// A second vote, even on the other side, is refused and leaves the count against
		// unchanged.
		waitForToast("当前用户已经投票，不能重复投票！");
		assertEquals("反对(1)", text(community, R.id.textview_survey_disagree));
	}

	@Test
	public void learningContentAndProgress() throws Exception {
		StudentLearningContentActivity content = openFromHome(home(), 3);
		assertEquals("科二简介", text(content, R.id.tv_stulearncontent_title));
		String page = shadowOf((WebView) content.findViewById(R.id.webview)).getLastLoadedUrl();
		// The web view loads the page from the test backend on the local address.
		assertEquals("http://127.0.0.1:18080/download/xjapp/xjclass/class-2.html", page);
		// the backend serves the page, under the screen's title
		Scanner served = new Scanner(new URL(page).openStream(), "UTF-8");
		assertTrue(served.useDelimiter("\\A").next().contains("<title>科二简介</title>"));
		served.close();
		content.findViewById(R.id.iv_stulearncontent_back).performClick();
		assertTrue(content.isFinishing());

		StudentLearningProgressActivity progress = launch(new Intent(RuntimeEnvironment.getApplication(),
				StudentLearningProgressActivity.class));
		progress.findViewById(R.id.iv_stu_learnpro_back).performClick();
		assertTrue(progress.isFinishing());
	}

	@Test
	public void secondMainScreenTabsAndCourses() throws Exception {
		StudentHomeNewActivity home = home();
		StudentNewMainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), StudentNewMainActivity.class)
				.putExtra("isFromLogin", true));
		TabHost tabs = main.getTabHost();
		assertEquals(StudentHomeNewActivity.class.getName(), tab(tabs).getComponent().getClassName());
		assertTrue(tab(tabs).getBooleanExtra("isFromLogin", false));
		// (the tab texts animate the tab's content view, which Robolectric's tab host has not: switch as the
		// tab widget does)
		tabs.setCurrentTab(2);
		assertEquals(StudentImFriendListActivity.class.getName(), tab(tabs).getComponent().getClassName());
		assertTrue(main.findViewById(R.id.img_tabnew_stu_dynamic_bottomline).isShown());
		assertFalse(main.findViewById(R.id.img_tabnew_stu_home_bottomline).isShown());
		tabs.setCurrentTab(1);
		assertEquals(StudentNewBookMyOrdersActivity.class.getName(), tab(tabs).getComponent().getClassName());
		assertTrue(main.findViewById(R.id.img_tabnew_stu_community_bottomline).isShown());

		// a subject's course page on the home screen: practice, learning content, booking
		CourseTwoHomeFragment course = new CourseTwoHomeFragment();
		// commitNow adds the fragment synchronously, so its view exists for the taps that follow.
		home.getSupportFragmentManager().beginTransaction().add(course, "course").commitNow();
		tap(course.getView().findViewById(R.id.tv_newstu_corse2_studyonline));
		Intent practice = nextStarted(home);
		assertEquals(PracticeHomeActivity.class.getName(), practice.getComponent().getClassName());
		assertEquals(1, practice.getIntExtra("uiStatus", -1));
		tap(course.getView().findViewById(R.id.tv_newstu_corse2_learnpro));
		// The learning-progress button passes class number 2 for this subject's page.
		assertEquals(2, nextStarted(home).getIntExtra("classNo", -1));
		tap(course.getView().findViewById(R.id.tv_newstu_corse2_yueche));
		assertEquals(StudentNewBookSelectCoachActivity.class.getName(), nextStarted(home).getComponent().getClassName());
	}

	/** The screen of the tab the activity's tab host shows. */
	private static Intent tab(TabHost tabs) {
		// Reads the current tab spec through its Robolectric shadow, since the content intent is
		// only reachable there.
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(tabs).getCurrentTabSpec());
		return spec.getContentAsIntent();
	}
}
