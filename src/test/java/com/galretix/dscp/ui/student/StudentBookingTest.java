/*
 * Robolectric tests that drive the student's booking screens from a saved login through to
 * booking, confirming and cancelling. They check the texts shown and the state held by the
 * inherited backend object. Each test edits backend data first, then calls home() and openFromHome
 * to reach a screen, because screens read that data as they load. From there it follows each
 * screen's started Intent with nextStarted and launch. calendarCell and findCell find a day cell
 * in the calendar picker. Many steps load asynchronously, so results are awaited with waitUntil
 * rather than read at once.
 */
package com.galretix.dscp.ui.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.alibaba.fastjson.JSON;
import com.dxy.xiaojialaile.R;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ui.BookingAppTest;
import com.galretix.dscp.ui.welcome.SplashActivity;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

/** The student books a lesson: by time, by coach, with the own coach; confirms and cancels. */
public class StudentBookingTest extends BookingAppTest {

	/** Saved student login: the splash opens the home, which loads the student's info. */
	static StudentHomeNewActivity home() throws Exception {
		// The preferences must be written before the splash is built so that it finds a saved
		// login; id "1001" is the student whose requests appear later as "GET
		// /student/findCoachBookInfo/1001".
		prefs().edit().putInt("loginAppType", 0).putString("rolecode", "2").putString("id", "1001").commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash is not driven further: the Intent it started is launched directly as the home
		// screen.
		StudentHomeNewActivity home = launch(nextStarted(splash));
		// The home screen loads the student's info asynchronously; without this wait later screens
		// could read a null personal info.
		waitUntil(() -> DSCPApplication.getInstance().getPersonalInfo() != null);
		return home;
	}

	/** Taps a cell of the home grid and opens the screen it leads to. */
	static <T extends Activity> T openFromHome(StudentHomeNewActivity home, int cell) throws Exception {
		GridView grid = (GridView) home.findViewById(R.id.gv_stuHome);
		// The cell's view comes from the adapter itself, and the cell index serves as both
		// position and id; cell 1 leads to booking and cell 2 to the student's orders.
		grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
		// T is inferred from the caller's variable, so a cell that opens a different screen fails
		// there with a ClassCastException.
		return launch(nextStarted(home));
	}

	/** Booking by time and by coach is for students who choose their coach. */
	static void choosesOwnCoach() {
		// This edits the first user in the backend data and must run before home(), so the loaded
		// info carries it. Without it, cell 1 opens the own-coach page instead of the booking
		// manager, as bookWithOwnCoach shows.
		backend.data().getJSONArray("users").getJSONObject(0).put("coachAssignmentType", "T00003-0002");
	}

	// ---- the jobs ----

	@Test
	public void bookByTime() throws Exception {
		choosesOwnCoach();
		// Because of choosesOwnCoach, home cell 1 opens the booking manager by time.
		StudentNewBookManageActivity manage = openFromHome(home(), 1);
		// the first bookable day comes first, with its time spans; a full slot cannot be booked
		View morning = row(manage, R.id.tv_child_list_stu_bookmanage_time, "08:00-10:00");
		assertEquals("上午", text(morning, R.id.tv_child_list_stu_bookmanage_apm));
		assertEquals("李教练", text(morning, R.id.tv_child_child_list_coachname));
		assertEquals("可约2人", text(morning, R.id.child_child_list_bytimecanbooknum));
		// The 14:00-16:00 slot has no places left, so its row shows the "no more" label instead of
		// the submit button.
		View full = row(manage, R.id.tv_child_list_stu_bookmanage_time, "14:00-16:00");
		assertTrue(full.findViewById(R.id.tv_child_child_list_nomore).isShown());
		assertFalse(full.findViewById(R.id.tv_child_child_list_booksubmit).isShown());
		assertEquals("可提前7天预约", text(manage, R.id.tv_newstu_bookbytime_canbookbeforedays));

		// the next day's arrow shows that day: the student's own booking there can be cancelled
		tap(manage.findViewById(R.id.llay_new_stu_bookmanage_afterday));
		// The next day is fetched asynchronously, so the cancel button is awaited rather than
		// checked at once.
		waitUntil(() -> row(manage, R.id.tv_child_list_stu_bookmanage_time, "08:00-10:00")
				.findViewById(R.id.tv_child_child_list_bookcancel).isShown());

		// the calendar: day 4 is full; picking it shows that day
		tap(manage.findViewById(R.id.llay_stubookmanage_headdate));
		// The calendar is started for a result. The test launches it itself and later hands its
		// result back with receiveResult, because separately built activities don't exchange
		// results.
		Intent calendarIntent = shadowOf(manage).getNextStartedActivityForResult().intent;
		StudentNewBookTimeSquareActivity calendar = launch(calendarIntent);
		// The cell label is the day of month followed by the status line, e.g. "4\n约满" for a full
		// fourth day.
		calendarCell(calendar, day(4), "\n约满").performClick();
		assertTrue(calendar.isFinishing());
		// The calendar's result intent carries the picked day back, so the manager then shows day
		// 4.
		shadowOf(manage).receiveResult(calendarIntent, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
		View early = row(manage, R.id.tv_child_list_stu_bookmanage_time, "06:00-08:00");
		assertTrue(early.findViewById(R.id.tv_child_child_list_nomore).isShown());
	}

	@Test
	public void nextDayAfterChoosingTheLastTimeSpan() throws Exception {
		choosesOwnCoach();
		StudentNewBookManageActivity manage = openFromHome(home(), 1);
		row(manage, R.id.tv_child_list_stu_bookmanage_time, "08:00-10:00");
		// the first day's last time span is chosen; the next day has one span less: all are shown
		Spinner spans = (Spinner) manage.findViewById(R.id.spinner_newstu_bookmanage);
		// Choosing the last span of the first day sets up an index that would be out of range on
		// the next day.
		spans.setSelection(spans.getCount() - 1);
		tap(manage.findViewById(R.id.llay_new_stu_bookmanage_afterday));
		// The next day has three spans, and the selection falls back to the first one instead of
		// keeping the old last index.
		waitUntil(() -> spans.getCount() == 3);
		assertEquals(0, spans.getSelectedItemPosition());
		// day 5 can be booked: the full day 4 before it leaves its badge shown
		for (int day = 3; day <= 5; day++) {
			// The loop counter names the day each tap reaches, so three taps end on day 5 after
			// passing the full day 4.
			tap(manage.findViewById(R.id.llay_new_stu_bookmanage_afterday));
		}
		assertTrue(manage.findViewById(R.id.iv_bookbytime_daybookstatus).isShown());
	}

	/** The calendar's cell of a day, scrolled into view, once it shows the status. */
	private static CalendarCellView calendarCell(Activity calendar, long day, String status) throws Exception {
		CalendarPickerView picker = (CalendarPickerView) calendar.findViewById(R.id.calendar_view_stubook);
		java.util.Calendar then = java.util.Calendar.getInstance();
		then.setTimeInMillis(day);
		java.util.Calendar now = java.util.Calendar.getInstance();
		// Month offset of the target day from now: year difference times 12 plus month difference.
		// For a target in January while now is December, that is 1*12 + 0 - 11 = 1, so the picker
		// moves to its second month row.
		picker.setSelection((then.get(java.util.Calendar.YEAR) - now.get(java.util.Calendar.YEAR)) * 12
				+ then.get(java.util.Calendar.MONTH) - now.get(java.util.Calendar.MONTH));
		// The cell text matches only once the status is appended, e.g. "15\n已约", so the wait below
		// also waits for the statuses to load.
		String label = then.get(java.util.Calendar.DAY_OF_MONTH) + status;
		// A one-element array lets the lambda hand back the found cell, since a lambda cannot
		// assign a local variable.
		final CalendarCellView[] found = new CalendarCellView[1];
		waitUntil(() -> {
			found[0] = findCell(picker, label);
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * Depth-first search that returns the first matching cell. A cell with other text yields null
	 * without searching its children, and any other non-group view yields null.
	 */
	private static CalendarCellView findCell(View v, String label) {
		if (v instanceof CalendarCellView) {
			String text = ((CalendarCellView) v).getDayOfMonthTextView().getText().toString();
			return label.equals(text) ? (CalendarCellView) v : null;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				CalendarCellView found = findCell(((ViewGroup) v).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void bookByCoach() throws Exception {
		choosesOwnCoach();
		StudentNewBookManageActivity manage = openFromHome(home(), 1);
		// Switches the manager to its by-coach tab.
		manage.findViewById(R.id.iv_newstu_bm_bycoach).performClick();
		View coach = row(manage, R.id.tv_stu_bycoach_name, "李教练");
		assertEquals("已约12次", text(coach, R.id.tv_stu_bycoach_bookedcount));
		assertEquals("评价1条", text(coach, R.id.tv_stu_bycoach_counteva));
		assertEquals("粤A1234学 C1", text(coach, R.id.tv_stu_bycoach_car));

		// sorting by evaluations asks again
		int before = backend.requests().size();
		((Spinner) manage.findViewById(R.id.spinner_newstu_bookmanage_bycoach)).setSelection(1);
		// Only requests made after the sort are searched, so the same request from the first load
		// cannot satisfy the wait.
		waitUntil(() -> backend.requests().subList(before, backend.requests().size())
				.contains("GET /student/findCoachBookInfo/1001"));

		// a coach's bookable days, then a day of them opens the coach's slots of that day
		row(manage, R.id.tv_stu_bycoach_name, "李教练").findViewById(R.id.tv_stu_bycoach_days).performClick();
		// The coach's days grid fills after the tap; seven children means all seven days are
		// shown.
		waitUntil(() -> ((GridView) row(manage, R.id.tv_stu_bycoach_name, "李教练")
				.findViewById(R.id.gv_stu_bycoach_days)).getChildCount() == 7);
		GridView days = (GridView) row(manage, R.id.tv_stu_bycoach_name, "李教练").findViewById(R.id.gv_stu_bycoach_days);
		// Day index 1 carries the student's own booking and day 3 is full, as in the by-time view.
		assertTrue(text(days.getChildAt(1), R.id.tv_child_grid_bookbycoach_day).endsWith("\n已约"));
		assertTrue(text(days.getChildAt(3), R.id.tv_child_grid_bookbycoach_day).endsWith("\n约满"));
		days.getChildAt(2).findViewById(R.id.llay_chid_grid_bkbycoach_grid).performClick();
		// Tapping a day only starts the coach's page, which is not launched here; its extras carry
		// the day index 2 and the coach 2001.
		Intent selectDay = nextStarted(manage);
		assertEquals(2, selectDay.getIntExtra("selectDateIndex", -1));
		assertEquals(2001L, selectDay.getLongExtra("coachId", -1));

		// "book him" opens his slots
		row(manage, R.id.tv_stu_bycoach_name, "李教练").findViewById(R.id.tv_stu_bycoach_book).performClick();
		StudentNewBookSelectCoachActivity select = launch(nextStarted(manage));
		assertEquals("李教练", text(select, R.id.tv_stu_bookselectcoach_name));
		row(select, R.id.tv_child_list_stu_bookselectcoach_time, "08:00-10:00");
	}

	@Test
	public void coachPageShowsThatCoachsSlotsOnly() throws Exception {
		choosesOwnCoach();
		// 赵教练, with a slot tomorrow beside 李教练's
		backend.data().getJSONArray("users").add(JSON.parseObject("{\"id\": 2002, \"memberType\": \"1\", \"name\": \"赵教练\","
				+ " \"sexType\": \"000001-0003\", \"vechileNo\": \"粤A5678学\", \"photoPath\": \"\"}"));
		booking().getJSONArray("slots").add(JSON.parseObject("{\"id\": 191, \"coachId\": 2002, \"day\": 1, \"period\": 2,"
				+ " \"beg\": \"10:00\", \"end\": \"12:00\", \"total\": 2, \"taken\": 0, \"price\": \"100\"}"));
		StudentNewBookManageActivity manage = openFromHome(home(), 1);
		manage.findViewById(R.id.iv_newstu_bm_bycoach).performClick();
		row(manage, R.id.tv_stu_bycoach_name, "赵教练").findViewById(R.id.tv_stu_bycoach_book).performClick();
		StudentNewBookSelectCoachActivity select = launch(nextStarted(manage));
		View his = row(select, R.id.tv_child_list_stu_bookselectcoach_time, "10:00-12:00");
		// One list entry holding one slot shows that only 赵教练's 10:00-12:00 slot is listed and
		// none of 李教练's.
		assertEquals(1, ((ListView) select.findViewById(R.id.listview_bookselectedCoach)).getAdapter().getCount());
		assertEquals(1, ((ViewGroup) his.findViewById(R.id.llay_child_list_stu_bookselectedcoach)).getChildCount());
	}

	@Test
	public void searchCoachByName() throws Exception {
		choosesOwnCoach();
		StudentNewBookManageActivity manage = openFromHome(home(), 1);
		manage.findViewById(R.id.iv_newstu_bm_bycoach).performClick();
		row(manage, R.id.tv_stu_bycoach_name, "李教练");
		EditText search = (EditText) manage.findViewById(R.id.et_newstu_bookmanage_bycoach_search);
		// No coach name contains "王", so the search reports no results; "李" then matches exactly
		// one coach.
		search.setText("王");
		manage.findViewById(R.id.iv_newstu_bookmanage_bycoach_search).performClick();
		waitUntil(() -> "搜索结果：搜索不到相关内容".equals(text(manage, R.id.tv_newstu_bycoach_search_alert)));
		search.setText("李");
		manage.findViewById(R.id.iv_newstu_bookmanage_bycoach_search).performClick();
		waitUntil(() -> "搜索结果：".equals(text(manage, R.id.tv_newstu_bycoach_search_alert)));
		View found = manage.findViewById(R.id.listview_stu_bookmanager_bycoach_search);
		waitUntil(() -> views(found, R.id.tv_stu_bycoach_name).size() == 1);
	}

	@Test
	public void bookWithOwnCoach() throws Exception {
		// Without choosesOwnCoach, home cell 1 opens the own-coach page directly, with that
		// coach's id 2001 in its Intent.
		StudentNewBookSelectCoachActivity select = openFromHome(home(), 1);
		assertEquals(2001L, select.getIntent().getLongExtra("coachId", -1));
		View morning = row(select, R.id.tv_child_list_stu_bookselectcoach_time, "08:00-10:00");
		assertEquals("李教练", text(select, R.id.tv_stu_bookselectcoach_name));
		assertEquals("已约12次", text(select, R.id.tv_bookselectcoach_bookedcount));
		assertEquals("可约2人", text(morning, R.id.tv_child_list_stu_bookselectcoach_canbook));
		assertEquals("100元", text(morning, R.id.tv_child_list_stu_bookselectcoach_price));
		View full = row(select, R.id.tv_child_list_stu_bookselectcoach_time, "14:00-16:00");
		assertTrue(full.findViewById(R.id.tv_child_list_stu_bookselectcoach_nomore).isShown());

		// next day: the slot the student booked offers to cancel
		tap(select.findViewById(R.id.llay_new_stu_bookselcoach_afterday));
		waitUntil(() -> row(select, R.id.tv_child_list_stu_bookselectcoach_time, "08:00-10:00")
				.findViewById(R.id.tv_child_list_stu_bookselectcoach_cancel).isShown());

		// the calendar shows this coach's days; the booked one returns its index
		tap(select.findViewById(R.id.llay_stuselcoach_headdate));
		Intent calendarIntent = shadowOf(select).getNextStartedActivityForResult().intent;
		assertEquals(2001L, calendarIntent.getLongExtra("coachId", -1));
		StudentNewBookTimeSquareActivity calendar = launch(calendarIntent);
		// day(2) comes back as index 1, so the result index is not the day number itself.
		calendarCell(calendar, day(2), "\n已约").performClick();
		assertEquals(1, shadowOf(calendar).getResultIntent().getIntExtra("selectDateIndex", -1));
	}

	@Test
	public void confirmBooking() throws Exception {
		StudentNewBookSelectCoachActivity select = openFromHome(home(), 1);
		row(select, R.id.tv_child_list_stu_bookselectcoach_time, "08:00-10:00")
				.findViewById(R.id.tv_child_list_stu_bookselectcoach_submit).performClick();
		StudentBookConfirmActivity confirm = launch(nextStarted(select));
		waitUntil(() -> "李教练".equals(text(confirm, R.id.textview_coach_name)));
		assertEquals("08:00-10:00", text(confirm, R.id.textview_book_time));
		assertEquals("科目二", text(confirm, R.id.textview_subject));
		assertEquals("￥100", text(confirm, R.id.tv_stu_bookconfirm_price));
		tap(confirm.findViewById(R.id.btn_student_confirm_book));

		StudentBookSucessActivity success = launch(nextStarted(confirm));
		assertEquals("订单号：YD00000308", text(success, R.id.tv_booksuccess_orderno));
		assertEquals("李教练", text(success, R.id.tv_booksuccess_coach_name));
		// One booking is now recorded on slot 111, which is the 08:00-10:00 slot that
		// fullOrTwiceBookedSlotIsRefused also edits.
		assertEquals(1, booked(111));

		// the slot has one place less, and the order is among the student's orders
		StudentNewBookSelectCoachActivity again = launch(select.getIntent());
		waitUntil(() -> "可约1人".equals(text(row(again, R.id.tv_child_list_stu_bookselectcoach_time, "08:00-10:00"),
				R.id.tv_child_list_stu_bookselectcoach_canbook)));
		success.findViewById(R.id.btn_booksuccess_toorder).performClick();
		StudentNewBookMyOrdersActivity orders = launch(nextStarted(success));
		// The orders list shows the order number with a space inside it, unlike the success
		// screen.
		row(orders, R.id.tv_child_stu_orderno, "订单号：YD0000 0308");
	}

	@Test
	public void fullOrTwiceBookedSlotIsRefused() throws Exception {
		StudentNewBookSelectCoachActivity select = openFromHome(home(), 1);
		View evening = row(select, R.id.tv_child_list_stu_bookselectcoach_time, "19:00-21:00");
		evening.findViewById(R.id.tv_child_list_stu_bookselectcoach_submit).performClick();
		StudentBookConfirmActivity confirm = launch(nextStarted(select));
		tap(confirm.findViewById(R.id.btn_student_confirm_book));
		// The first booking of the evening slot succeeds and reaches the success screen, which is
		// only launched.
		launch(nextStarted(confirm));

		// the list has not been reloaded: booking the same slot again is refused by the server
		evening.findViewById(R.id.tv_child_list_stu_bookselectcoach_submit).performClick();
		StudentBookConfirmActivity twice = launch(nextStarted(select));
		tap(twice.findViewById(R.id.btn_student_confirm_book));
		waitForToast("您已预约该时段，不能重复预约");
		// A refused booking leaves the confirmation screen open.
		assertFalse(twice.isFinishing());

		// others take the last places of the morning slot while the student looks at it
		View morning = row(select, R.id.tv_child_list_stu_bookselectcoach_time, "08:00-10:00");
		// The backend slot is filled after the list was drawn, so the row still offers booking and
		// only the server refuses it.
		slot(111).put("taken", 2);
		morning.findViewById(R.id.tv_child_list_stu_bookselectcoach_submit).performClick();
		StudentBookConfirmActivity late = launch(nextStarted(select));
		tap(late.findViewById(R.id.btn_student_confirm_book));
		waitForToast("该时段已约满，请选择其他时段");
		// Only the first evening booking (slot 113) was kept, and the late morning attempt on slot
		// 111 left no booking.
		assertEquals(1, booked(113));
		assertEquals(0, booked(111));
	}

	@Test
	public void cancelBookingAndBookAgain() throws Exception {
		StudentHomeNewActivity home = home();
		StudentNewBookMyOrdersActivity orders = openFromHome(home, 2);
		row(orders, R.id.tv_child_stu_orderno, "订单号：YD0000 0306").findViewById(R.id.tv_child_stu_order_cancel)
				.performClick();
		StudentCancelBookConfirmActivity confirm = launch(nextStarted(orders));
		assertEquals("订单号：YD00000306", text(confirm, R.id.tv_book_cancel_orderno));
		waitUntil(() -> "李教练".equals(text(confirm, R.id.textview_coach_name)));
		confirm.findViewById(R.id.btn_student_confirm_cancel_book).performClick();

		StudentCancelBookSucessActivity cancelled = launch(nextStarted(confirm));
		assertEquals("订单号：YD00000306", text(cancelled, R.id.tv_newstu_cancel_success_orderno));
		assertEquals("08:00-10:00", text(cancelled, R.id.tv_cancel_book_time));
		// Cancelling removes the student's booking of slot 121, the slot behind order 0306.
		assertEquals(0, booked(121));

		// "book again" sends the home screen back into booking
		cancelled.findViewById(R.id.btn_student_continue_book).performClick();
		// The next start is read from home, not from the cancel screen: "book again" leads back
		// through the home screen, which starts the own-coach booking page.
		assertEquals(StudentNewBookSelectCoachActivity.class.getName(),
				nextStarted(home).getComponent().getClassName());
	}
}
