/*
 * Robolectric UI tests for the coach's secondary screens, run against the BookingAppTest backend
 * data, which each test extends before it opens a screen. Helpers add students, evaluated lessons
 * and wallet records to that data. Other helpers read list rows back as space-joined strings, so a
 * whole list can be checked with one assertion. Each test opens its screen from the coach home or
 * by an explicit intent, then drives clicks, pulls, searches and lifecycle calls. It waits for the
 * asynchronous loads before asserting on views, toasts, started intents, the clipboard and the
 * stored orders. Data changes must come before the screen that loads them is opened.
 */
package com.galretix.dscp.ui.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import com.alibaba.fastjson.JSONObject;
import com.dxy.xiaojialaile.R;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.db.ChatMessageDao;
import com.galretix.dscp.model.ChatMessage;
import com.galretix.dscp.ui.BookingAppTest;
import com.galretix.dscp.ui.im.ChatActivity;
import com.galretix.dscp.ui.welcome.SplashActivity;
import com.galretix.dscp.widget.MySwipeRefreshLayout;

/** The rest of the coach's screens: booking for students, the coach's students, evaluations, income, community. */
public class CoachCenterTest extends BookingAppTest {

	/** Another student of the coach (the data set has one). */
	private static void student(long id, String name, String sexType) {
		// Builds a user record in the same shape as the data set's users. The fields derived from
		// the id keep each student distinct: id 1003 gives mobile 13800001003 and IM id 5003,
		// which the contact test later expects.
		JSONObject user = new JSONObject();
		user.put("id", id);
		user.put("memberType", "2");
		user.put("name", name);
		user.put("mobileNo", "1380000" + id);
		user.put("sexType", sexType);
		user.put("imUserId", String.valueOf(id + 4000));
		user.put("photoPath", "");
		user.put("subject2CoachId", 2001);
		// Appends to the live backend data, so it must run before the screen that loads the
		// student list is opened.
		backend.data().getJSONArray("users").add(user);
	}

	/**
	 * Finds a dialog fragment by its tag in the book-assist activity and returns its dialog once
	 * it is showing. The one-element array lets the lambda passed to waitUntil hand back the
	 * fragment it found, since a lambda cannot assign a local variable. The activity must be a
	 * CoachBookAssistActivityNew or the cast fails.
	 */
	private static Dialog dialog(Activity activity, String tag) throws Exception {
		DialogFragment[] shown = new DialogFragment[1];
		waitUntil(() -> (shown[0] = (DialogFragment) ((CoachBookAssistActivityNew) activity).getSupportFragmentManager()
				.findFragmentByTag(tag)) != null && shown[0].getDialog() != null && shown[0].getDialog().isShowing());
		return shown[0].getDialog();
	}

	/**
	 * Joins the text of the given view id from each row with single spaces, writing "-" for rows
	 * that lack the view, so header rows and name rows stay apart, e.g. "A - Z - -".
	 */
	private static String texts(List<View> rows, int id) {
		StringBuilder texts = new StringBuilder();
		for (View row : rows) {
			View v = row.findViewById(id);
			texts.append(v == null ? "-" : text(row, id)).append(' ');
		}
		return texts.toString().trim();
	}

	/** Book-assist from the home, on tomorrow's tab (once today's, the first, has come). */
	private static CoachBookAssistActivityNew tomorrow() throws Exception {
		CoachBookAssistActivityNew assist = openFromCoachHome(4);
		ViewGroup tabs = (ViewGroup) assist.findViewById(R.id.scrollable_tab_widget_container);
		// Eight date tabs are expected, and today's must already be selected. Because of this, the
		// later check for day(1) can pass only through the click on the second tab.
		waitUntil(() -> tabs.getChildCount() == 8 && assist.getSelectedDate() == day(0));
		tabs.getChildAt(1).performClick();
		waitUntil(() -> assist.getSelectedDate() == day(1));
		return assist;
	}

	@Test
	public void bookForStudents() throws Exception {
		student(1002, "安小明", "000001-0002");
		student(1003, "赵丽", "000001-0003");
		CoachBookAssistActivityNew assist = tomorrow();
		ViewGroup tabs = (ViewGroup) assist.findViewById(R.id.scrollable_tab_widget_container);
		assertEquals("今天", text(tabs.getChildAt(0), R.id.tv_coach_book_assist_date));
		assertEquals("明天", text(tabs.getChildAt(1), R.id.tv_coach_book_assist_date));
		// tomorrow evening's two places
		View evening = row(assist, R.id.tv_coach_book_assist_time, "19:00-21:00");
		// A remaining count of 2 is the limit the selection dialog enforces below.
		assertEquals("2", text(evening, R.id.tv_coach_book_asssit_remained_count));
		evening.findViewById(R.id.coach_book_assist_add_area).performClick();
		Dialog select = dialog(assist, "add_student");
		ListView students = (ListView) select.findViewById(R.id.listview_coach_select_student_list);
		// Five rows in all: the A header, 安小明, the Z header, 赵丽 and 张学员, so the three students are
		// rows 1, 3 and 4.
		waitUntil(() -> students.getAdapter().getCount() == 5);
		// by the initials of their names under letter headers
		assertEquals("A - Z - -", texts(rows(students), R.id.tv_coach_book_assist_select_header));
		assertEquals("- 安小明 - 赵丽 张学员", texts(rows(students), R.id.coach_chk_student_name));
		View done = select.findViewById(R.id.coach_common_top_title_complete);
		// Pressing done with nothing selected is refused with a toast.
		done.performClick();
		waitForToast("请选择学员！");
		// two places are left
		rows(students).get(1).performClick();
		rows(students).get(3).performClick();
		rows(students).get(4).performClick();
		waitForToast("已选择 2人,不能超过可预约余数2");
		assertEquals("已选择 2 人", text(select.getWindow().getDecorView(), R.id.tv_coach_selected_student_count));
		done.performClick();
		// Done now books the two selected students and opens the completion dialog listing their
		// new orders.
		Dialog complete = dialog(assist, "order_complete");
		List<View> orders = rows((ListView) complete.findViewById(R.id.listview_coach_complete_orders));
		assertEquals("安小明 赵丽", texts(orders, R.id.tv_coach_new_assist_complete_name));
		// The new orders get consecutive numbers in the order the students were picked.
		assertEquals("YD00000308 YD00000309", texts(orders, R.id.tv_coach_new_assist_order_number));
		assertEquals("19:00-21:00", text(orders.get(0), R.id.tv_coach_new_assist_complete_time));
		// The backend records both bookings against slot 113.
		assertEquals(2, booked(113));
		// closing it shows the slot full with their names
		complete.findViewById(R.id.coach_common_top_title_complete).performClick();
		// The row is looked up anew inside the condition rather than reusing evening, so the check
		// reads whatever row the list shows once it has reloaded.
		waitUntil(() -> "安小明、赵丽".equals(text(row(assist, R.id.tv_coach_book_assist_time, "19:00-21:00"),
				R.id.tv_coach_book_assist_applied_students)));
		assertTrue(row(assist, R.id.tv_coach_book_assist_time, "19:00-21:00").findViewById(R.id.coach_book_assist_full_area)
				.isShown());
	}

	@Test
	public void bookingRefusedForAStudentWithoutMoney() throws Exception {
		student(1002, "安小明", "000001-0002");
		CoachBookAssistActivityNew assist = tomorrow();
		row(assist, R.id.tv_coach_book_assist_time, "08:00-10:00").findViewById(R.id.coach_book_assist_add_area).performClick();
		Dialog select = dialog(assist, "add_student");
		ListView students = (ListView) select.findViewById(R.id.listview_coach_select_student_list);
		// Four rows: the A header, 安小明, the Z header and 张学员, so rows 1 and 3 are the two
		// students.
		waitUntil(() -> students.getAdapter().getCount() == 4);
		rows(students).get(1).performClick();
		rows(students).get(3).performClick();
		select.findViewById(R.id.coach_common_top_title_complete).performClick();
		// the lesson costs 100 and the new student has paid nothing in: neither is booked
		waitForToast("安小明：账户余额不足，请先充值");
		// Slot 111 keeps no bookings, and the selection dialog stays up so the choice can be
		// changed.
		assertEquals(0, booked(111));
		assertTrue(select.isShowing());
	}

	@Test
	public void myStudentsAtoZWithSearchAndContact() throws Exception {
		student(1002, "安小明", "000001-0002");
		student(1003, "赵丽", "000001-0003");
		CoachNewMyStudentActivity mine = openFromCoachHome(0);
		ListView all = (ListView) mine.findViewById(R.id.listview_coach_mystu_allstu);
		// Three students: the data set's 张学员 and the two added ones, sorted by the initials of
		// their names rather than in the order they were added.
		waitUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() == 3);
		assertEquals("已预约学员（3）", text(mine, R.id.coach_new_mystu_allstu));
		assertEquals("安小明 张学员 赵丽", texts(rows(all), R.id.textview_coach_mystu_allstu_name));
		// the first name of each letter is headed by it; the lessons each booked with the coach
		assertEquals("A Z -", headers(rows(all)));
		assertEquals("0 7 0", texts(rows(all), R.id.textview_coach_mystu_allstu_count));
		// the side index: "Z", next to last of A-Z and #, selects the first name under Z
		View sidebar = mine.findViewById(R.id.sidebar_coach_myallstu);
		// The touch y lies 25.5 of 27 equal cells down the bar, the middle of cell 25 counting
		// from 0, which is Z. The event is dispatched directly, so the sidebar must already be
		// laid out with a nonzero height.
		sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, sidebar.getHeight() * 25.5f / 27, 0));
		// Row 1 is 张学员, the first name under Z.
		waitUntil(() -> all.getSelectedItemPosition() == 1);

		// search by name; back shows all again
		EditText search = (EditText) mine.findViewById(R.id.edit_coach_allstu_search);
		search.setText("赵");
		// The search runs on the IME search action. It shows its results in a separate list and
		// hides the full one.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView found = (ListView) mine.findViewById(R.id.listView_coach_newstu_byallstudent_search);
		waitUntil(() -> found.getAdapter().getCount() == 1);
		assertEquals("赵丽", texts(rows(found), R.id.textview_coach_mystu_allstu_name));
		assertEquals("已预约学员（1）", text(mine, R.id.coach_new_mystu_seachstu));
		assertFalse(all.isShown());
		// Back while searching is consumed by the screen, which returns true and restores the full
		// list instead of leaving the activity.
		assertTrue(mine.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(all.isShown());

		// contact a student: chat, or WeChat (not installed here)
		rows(all).get(2).findViewById(R.id.image_coach_mystu_allstu_header).performClick();
		Dialog contact = ShadowDialog.getLatestDialog();
		assertEquals("联系人: 赵丽 13800001003", text(contact.getWindow().getDecorView(), R.id.tv_coach_new_mystu_contact));
		contact.findViewById(R.id.iv_coach_newstu_order_jia).performClick();
		Intent chat = nextStarted(mine);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat intent carries her IM id, 1003 + 4000 = 5003, as set by student().
		assertEquals("5003", chat.getStringExtra("friendImid"));
		assertEquals("赵丽", chat.getStringExtra("friendName"));
		contact.findViewById(R.id.iv_coach_newstu_order_weixin).performClick();
		// WeChat is not installed under Robolectric, so the screen falls back to copying the
		// mobile number and saying so.
		waitForToast("手机号已复制到粘贴板，未检测到微信");
		assertEquals("13800001003", clipboard().getText().toString());
	}

	@Test
	public void studentsWithLessonsToCome() throws Exception {
		student(1002, "安小明", "000001-0002");
		student(1003, "赵丽", "000001-0003");
		// the student's next lesson is the day after tomorrow (today's is cancelled); 赵丽's in six days
		order(305).put("cancelled", true);
		// An unconfirmed order for student 1003 on slot 161 gives 赵丽 a lesson to come. Order 305
		// was changed in place in the same orders array, so the next load sees both changes.
		booking().getJSONArray("orders").add(JSONObject.parseObject("{sourceId: 310, studentId: 1003, slotId: 161, confirmed: 0}"));
		// (nothing adds the fragment to the pager: shown on the my-students screen it was made for)
		CoachNewMyStudentActivity mine = openFromCoachHome(0);
		CoachOrderStuFragment future = new CoachOrderStuFragment();
		// The fragment is attached straight to the activity's content view with commitNow, so its
		// view exists before the next line reads it.
		mine.getSupportFragmentManager().beginTransaction().add(android.R.id.content, future).commitNow();
		View page = future.getView();
		ListView list = (ListView) page.findViewById(R.id.listview_coach_mystu_order);
		// Only students with a lesson still to come are listed, so 安小明, who has none, is left out.
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("已预约学员（2）", text(page, R.id.tv_coach_mhystu_order_count));
		assertEquals("张学员 赵丽", texts(rows(list), R.id.textview_coach_mystu_name));
		SimpleDateFormat monthDay = new SimpleDateFormat("MM-dd");
		// Each row shows the date of the student's next lesson as month-day. The expected text is
		// formatted from day(n) in the same way, so the check holds on any run date.
		assertEquals(monthDay.format(new Date(day(2))) + " " + monthDay.format(new Date(day(6))),
				texts(rows(list), R.id.textview_coach_mystu_time));

		((EditText) page.findViewById(R.id.edit_coach_order_search)).setText("赵");
		// This screen searches on its icon tap, unlike the all-students search, which runs on the
		// IME action.
		page.findViewById(R.id.iv_coach_newstu_order_bystu_search).performClick();
		ListView found = (ListView) page.findViewById(R.id.listView_coach_newstu_order_bystudent_search);
		waitUntil(() -> found.getAdapter().getCount() == 1);
		assertEquals("已预约学员（1）", text(page, R.id.tv_coach_mhystu_order_count));
		// call her
		rows(found).get(0).findViewById(R.id.tv_coach_mystu_order_list_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_coach_newstu_order_cellphone).performClick();
		Intent call = nextStarted(mine);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800001003", call.getDataString());
	}

	@Test
	public void evaluationsAndComplaintsPageByPage() throws Exception {
		// The 31 added lessons plus one evaluated in the data set make 32 evaluations and 32
		// complaints, more than one page of 30.
		lessons(31);
		// The controller is kept so the activity can be driven through a stop and restart below.
		ActivityController<CoachNewEvaluateActivity> screen = Robolectric.buildActivity(CoachNewEvaluateActivity.class,
				fromCoachHome(3)).setup();
		CoachNewEvaluateActivity evaluate = screen.get();
		ListView evaluations = (ListView) evaluate.findViewById(R.id.listview_evaluate_detail);
		waitUntil(() -> rows(evaluations).size() == 30);
		assertEquals("32\n评论", text(evaluate, R.id.tv_student_evaluate));
		assertEquals("综合评分：4.0", text(evaluate, R.id.tv_coach_score));
		// Newest first: lesson i was created i+1 minutes ago, so 第0课 leads.
		assertEquals("第0课 第1课", texts(rows(evaluations).subList(0, 2), R.id.tv_coach_newevaluate_content));
		ViewGroup refresh = (ViewGroup) evaluations.getParent();
		// Pulling up loads the next page and adds the last two rows: the last added lesson and the
		// data set's older evaluation.
		pullUp(refresh);
		waitUntil(() -> rows(evaluations).size() == 32);
		assertEquals("第30课 教练很耐心，讲解清楚", texts(rows(evaluations).subList(30, 32), R.id.tv_coach_newevaluate_content));
		// leaving the screen and coming back lists from the first again
		screen.pause().stop().restart().resume();
		// The restart reloads page one and drops the two rows the second page added.
		waitUntil(() -> rows(evaluations).size() == 30);
		assertEquals("第0课 第1课", texts(rows(evaluations).subList(0, 2), R.id.tv_coach_newevaluate_content));
		// Pulling down also resets the list to the first page of 30.
		pullDown((MySwipeRefreshLayout) refresh);
		waitUntil(() -> rows(evaluations).size() == 30);

		// The complaints tab loads its own list, paged in the same way.
		tap(evaluate.findViewById(R.id.tv_student_complain));
		ListView complaints = (ListView) evaluate.findViewById(R.id.listview_complain_detail);
		waitUntil(() -> rows(complaints).size() == 30);
		assertEquals("32\n投诉", text(evaluate, R.id.tv_student_complain));
		pullUp((ViewGroup) complaints.getParent());
		waitUntil(() -> rows(complaints).size() == 32);
		// Row 31 is the oldest complaint, the data set's own, and it alone has an answer. The
		// added complaints carry none, so row 0's answer area is gone.
		View first = rows(complaints).get(31);
		assertEquals("迟到早退", text(first, R.id.tv_coach_newcomplain_content_item));
		assertEquals("上课迟到了十分钟", text(first, R.id.tv_coach_newcomplain_content));
		assertEquals("已提醒教练准时上课", text(first, R.id.tv_complain_answer_content));
		assertEquals(View.VISIBLE, first.findViewById(R.id.lv_coach_complain_answer).getVisibility());
		assertEquals(View.GONE, rows(complaints).get(0).findViewById(R.id.lv_coach_complain_answer).getVisibility());
	}

	@Test
	public void incomePageByPageInBothApps() throws Exception {
		// Each added lesson has a wallet record of 100 against order 400+i, newer than the data
		// set's records.
		lessons(31);
		CoachNewHomeActivity home = coachHome();
		home.findViewById(R.id.iv_coachhome_income).performClick();
		// The intent the home started is read back and launched as the income screen.
		CoachMyIncomeActivity income = launch(nextStarted(home));
		ListView list = (ListView) income.findViewById(R.id.lv_coach_my_income);
		waitUntil(() -> rows(list).size() == 30);
		assertEquals("收入总计\n￥3700.00", text(income, R.id.tv_coach_my_allincome));
		// Page two holds the one remaining lesson record and the data set's eight, so 30 + 9 = 39
		// rows.
		pullUp((ViewGroup) list.getParent());
		// the older records after the newer ones: the lessons' of the list, then the data set's
		waitUntil(() -> rows(list).size() == 39);
		List<View> rows = rows(list);
		// Order numbers are shown split after the sixth digit. Row 0 is order 400, the newest; row
		// 30 is 430; row 38 is the data set's oldest, 301.
		assertEquals("YD0000 0400", text(rows.get(0), R.id.tv_myincome_order_id));
		assertEquals("YD0000 0430", text(rows.get(30), R.id.tv_myincome_order_id));
		assertEquals("YD0000 0301", text(rows.get(38), R.id.tv_myincome_order_id));
		// Row 32 is the refund for the cancelled order 307. It shows a negative amount, and the
		// balance falls from row 33's 600 to 500 by the 100 refunded.
		View refund = rows.get(32);
		assertEquals("YD0000 0307", text(refund, R.id.tv_myincome_order_id));
		assertEquals("全额退还", text(refund, R.id.tv_myincome_name));
		assertEquals("-100.0", text(refund, R.id.tv_myincome_income_money));
		assertEquals("500.0", text(refund, R.id.tv_myincome_income_balancemoney));
		assertEquals("预约收入", text(rows.get(33), R.id.tv_myincome_name));
		assertEquals("张学员", text(rows.get(33), R.id.tv_myincome_student_name));
		assertEquals("600.0", text(rows.get(33), R.id.tv_myincome_income_balancemoney));

		// the testing app's coach sees the actual income, refunds with what went back
		prefs().edit().putInt("loginAppType", 1).commit();
		CoachMyIncomeActivity actual = launch(new Intent(RuntimeEnvironment.getApplication(), CoachMyIncomeActivity.class));
		ListView actualList = (ListView) actual.findViewById(R.id.lv_coach_my_income);
		waitUntil(() -> rows(actualList).size() == 30);
		assertEquals("实际收入\n￥3700.00", text(actual, R.id.tv_coach_my_allincome));
		View lesson = rows(actualList).get(0);
		assertEquals("实际收入：", text(lesson, R.id.tv_coach_myincome_money));
		// A lesson paid in full shows +100.00 with two decimals and no coupon line.
		assertEquals("+100.00", text(lesson, R.id.tv_myincome_income_money));
		assertEquals(View.GONE, lesson.findViewById(R.id.ly_coach_myincome_couponPrice).getVisibility());
	}

	@Test
	public void communityVote() throws Exception {
		// a coach who has not voted yet
		JSONObject coach = (JSONObject) backend.data().getJSONArray("users").getJSONObject(1).clone();
		backend.data().getJSONArray("users").add(coach.fluentPut("id", 2002).fluentPut("imUserId", "6002"));
		// Logs in as the new coach through preferences, then goes through the splash screen, whose
		// started intent must be the coach home for that account.
		prefs().edit().putInt("loginAppType", 0).putString("rolecode", "1").putString("id", "2002").commit();
		CoachNewHomeActivity home = launch(nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
		// The home's coachInfo must be loaded before the community screen is opened.
		waitUntil(() -> home.coachInfo != null);
		CoachCommunityActivity community = launch(new Intent(RuntimeEnvironment.getApplication(), CoachCommunityActivity.class));
		// The survey starts at two for and one against, from the data set.
		waitUntil(() -> "赞成(2)".equals(text(community, R.id.textview_survey_agree)));
		assertEquals("反对(1)", text(community, R.id.textview_survey_disagree));
		community.findViewById(R.id.textview_survey_disagree).performClick();
		waitUntil(() -> "反对(2)".equals(text(community, R.id.textview_survey_disagree)));
		// counted once: the next vote is refused
		community.findViewById(R.id.textview_survey_agree).performClick();
		waitForToast("当前用户已经投票，不能重复投票！");
		assertEquals("赞成(2)", text(community, R.id.textview_survey_agree));
	}

	@Test
	public void secondMainScreenWithUnreadChats() throws Exception {
		prefs().edit().putString("imUserId", "6001").commit();
		ChatMessageDao chats = DSCPApplication.getInstance().getImMessageDao(RuntimeEnvironment.getApplication());
		// One message from IM id 5001 is stored before the main screen opens, so the first count
		// is 1.
		chats.insertMessage(new ChatMessage(5001, "教练好", System.currentTimeMillis(), false, true, false, null, true));
		coachHome();
		CoachNewMainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), CoachNewMainActivity.class)
				.putExtra("isFromLogin", true));
		TabHost tabs = main.getTabHost();
		// Tab 0 hosts the coach home and passes on the isFromLogin extra the main screen was
		// given.
		assertEquals(CoachNewHomeActivity.class.getName(), tab(tabs).getComponent().getClassName());
		assertTrue(tab(tabs).getBooleanExtra("isFromLogin", false));
		tabs.setCurrentTab(1);
		assertEquals(CoachOrdersActivity.class.getName(), tab(tabs).getComponent().getClassName());
		assertTrue(main.findViewById(R.id.img_tabnew_stu_community_bottomline).isShown());
		tabs.setCurrentTab(2);
		assertEquals(CoachImFriendListActivity.class.getName(), tab(tabs).getComponent().getClassName());
		assertFalse(main.findViewById(R.id.img_tabnew_stu_home_bottomline).isShown());
		// the unread chats, and one more as it arrives
		TextView unread = (TextView) main.findViewById(R.id.tv_main_stu_myfrient_unreadcount);
		waitUntil(() -> "1".equals(unread.getText().toString()));
		chats.insertMessage(new ChatMessage(5001, "明天几点", System.currentTimeMillis(), false, true, false, null, true));
		// Storing the message alone is not relied on: this broadcast action tells the main screen
		// to count again.
		main.sendBroadcast(new Intent("com.galretix.dscp.ui.im.newmain_stu"));
		waitUntil(() -> "2".equals(unread.getText().toString()));
	}

	/** The screen of the tab the activity's tab host shows. */
	private static Intent tab(TabHost tabs) {
		// The shadow tab host gives the current spec, whose own shadow holds the intent the tab
		// was built with.
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(tabs).getCurrentTabSpec());
		return spec.getContentAsIntent();
	}

	/** The letter over each row, or "-" where it is hidden. */
	private static String headers(List<View> rows) {
		// Unlike texts, this marks hidden letters with "-", since rows here hide the letter view
		// rather than lack it.
		StringBuilder letters = new StringBuilder();
		for (View row : rows) {
			View letter = row.findViewById(R.id.tv_coach_mystu_allstu_order);
			letters.append(letter.getVisibility() == View.VISIBLE ? text(row, R.id.tv_coach_mystu_allstu_order) : "-").append(' ');
		}
		return letters.toString().trim();
	}

	/**
	 * Returns the live stored order with that source id, the first one if there are several, or
	 * null if there is none. Changing the returned object changes what the backend serves.
	 */
	private static JSONObject order(int sourceId) {
		for (Object order : booking().getJSONArray("orders")) {
			if (((JSONObject) order).getIntValue("sourceId") == sourceId) {
				return (JSONObject) order;
			}
		}
		return null;
	}

	/**
	 * n more lessons the student had with the coach two days ago, newest first: each paid, evaluated ("第i课", 4 stars)
	 * and complained about.
	 */
	private static void lessons(int n) {
		long now = System.currentTimeMillis();
		for (int i = 0; i < n; i++) {
			// Record i is i+1 minutes old, so i = 0 is the newest.
			long at = now - 60000L * (i + 1);
			JSONObject said = new JSONObject().fluentPut("comment", "第" + i + "课").fluentPut("createTime", at);
			// Order 400+i for student 1001 on slot 102, confirmed. It carries a 4-star evaluation
			// and a type-2 complaint, both built from the same comment and time.
			booking().getJSONArray("orders").add(new JSONObject().fluentPut("sourceId", 400 + i).fluentPut("studentId", 1001)
					.fluentPut("slotId", 102).fluentPut("confirmed", 1)
					.fluentPut("evaluation", new JSONObject(said).fluentPut("starNum", 4))
					.fluentPut("complaint", new JSONObject(said).fluentPut("complainTypes", "2")));
			// Each lesson's payment: a type-0 wallet record of 100 against the same source id.
			booking().getJSONArray("wallet").add(new JSONObject().fluentPut("studentId", 1001).fluentPut("type", 0)
					.fluentPut("money", 100).fluentPut("createDate", at).fluentPut("sourceId", 400 + i));
		}
	}

	/**
	 * The application's clipboard service, where the WeChat fallback puts the mobile number.
	 */
	private static ClipboardManager clipboard() {
		return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
	}
}
