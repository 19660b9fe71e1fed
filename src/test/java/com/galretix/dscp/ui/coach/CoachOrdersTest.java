/*
 * Robolectric UI tests for the coach's order screens, run against the BookingAppTest backend data,
 * whose orders YD00000300 to 307 give each tab known rows. Tests open the orders screen from the
 * coach home and read each list as its space-joined order numbers. They switch tabs and wait for
 * the list to settle, then act on rows through cancels, long presses, searches and the
 * student-review screen. Stored orders and slots are changed in place, which decides what the next
 * request returns. Two tests then log in as student 1001 to check the result from the student's
 * orders screen.
 */
package com.galretix.dscp.ui.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dxy.xiaojialaile.R;
import com.galretix.dscp.ui.BookingAppTest;
import com.galretix.dscp.ui.student.StudentNewBookMyOrdersActivity;
import com.galretix.dscp.widget.MySwipeRefreshLayout;

/** The coach's orders: the four tabs, evaluations, cancelling, search, today's bookings, reviewing a student. */
public class CoachOrdersTest extends BookingAppTest {

	/**
	 * Same lookup as in the centre test: returns the live stored order with that source id, the
	 * first match, or null.
	 */
	private static JSONObject order(int sourceId) {
		JSONArray orders = booking().getJSONArray("orders");
		for (int i = 0; i < orders.size(); i++) {
			if (orders.getJSONObject(i).getIntValue("sourceId") == sourceId) {
				return orders.getJSONObject(i);
			}
		}
		return null;
	}

	/** The order numbers the list shows. */
	private static String shown(Activity activity) {
		// Joins the order numbers of the rows the list currently shows, for whole-list
		// comparisons.
		StringBuilder numbers = new StringBuilder();
		for (View row : rows((ListView) activity.findViewById(R.id.listview_coach_order))) {
			numbers.append(text(row, R.id.tv_list_order_id)).append(' ');
		}
		return numbers.toString().trim();
	}

	/** Opens a tab; its orders, newest first, end with the expected ones (today's lesson may come first). */
	private static void clickTab(CoachOrdersActivity orders, int tab, String expected) throws Exception {
		tap(orders.findViewById(tab));
		// Waits on the list's text because the tab loads asynchronously. The end-match allows a
		// lesson for today ahead of the expected rows, and the condition also requires that order
		// 307 appears in no row.
		waitUntil(() -> shown(orders).endsWith(expected) && !shown(orders).contains("YD00000307"));
	}

	@Test
	public void ordersInFourTabs() throws Exception {
		CoachOrdersActivity orders = openFromCoachHome(1);
		// before class: the student's lesson the day after tomorrow, which may be cancelled
		View waiting = row(orders, R.id.tv_list_order_id, "YD00000306");
		assertEquals("待上车", text(waiting, R.id.tv_coach_order_status));
		assertEquals("张学员", text(waiting, R.id.tv_list_book_student_name));
		assertEquals("计时培训", text(waiting, R.id.tv_list_book_package_name));
		// Order 306 is still to come, so it can be cancelled and shows its cancel button.
		assertTrue(waiting.findViewById(R.id.tv_list_cancel_order).isShown());

		// to review, newest first
		clickTab(orders, R.id.tv_order_wait_confirm, "YD00000303 YD00000300");
		assertEquals("点评学员", text(row(orders, R.id.tv_list_order_id, "YD00000303"), R.id.btn_confirm_order));
		// reviewed: came or did not come
		clickTab(orders, R.id.tv_order_finished, "YD00000304 YD00000302 YD00000301");
		assertEquals("已爽约", text(row(orders, R.id.tv_list_order_id, "YD00000304"), R.id.tv_coach_order_status));
		assertEquals("已完成", text(row(orders, R.id.tv_list_order_id, "YD00000301"), R.id.tv_coach_order_status));
		// all but the cancelled one
		tap(orders.findViewById(R.id.tv_order_all));
		waitUntil(() -> shown(orders).startsWith("YD00000306 YD00000305 YD00000304"));

		// the student cancels meanwhile: pulling down reloads the tab; pulling up at its end asks for the
		// rows after those shown, and there are none
		MySwipeRefreshLayout refresh = (MySwipeRefreshLayout) orders.findViewById(R.id.swipe_refresh_evaluate);
		// Marking 306 cancelled in the stored data stands for the student cancelling. The shown
		// list keeps it until it reloads.
		order(306).put("cancelled", true);
		pullDown(refresh);
		waitUntil(() -> shown(orders).startsWith("YD00000305 YD00000304"));
		// The request count taken before pulling up lets the test wait for the load-more request
		// itself, since the list would not change.
		int before = backend.requests().size();
		pullUp(refresh);
		waitUntil(() -> backend.requests().size() > before);
		// The pause gives the empty page's response time to reach the list before checking that no
		// row was added or removed.
		Thread.sleep(300);
		waitUntil(() -> shown(orders).startsWith("YD00000305 YD00000304"));
	}

	@Test
	public void seeEvaluationAndCopyOrderNumber() throws Exception {
		CoachOrdersActivity orders = openFromCoachHome(1);
		clickTab(orders, R.id.tv_order_finished, "YD00000304 YD00000302 YD00000301");
		View reviewed = row(orders, R.id.tv_list_order_id, "YD00000301");
		assertEquals("已评价", text(reviewed, R.id.btn_see_evaluate_content));
		// Tapping the evaluated button loads the student's evaluation into the same row view and
		// unfolds it.
		reviewed.findViewById(R.id.btn_see_evaluate_content).performClick();
		waitUntil(() -> "倒库稳定，侧方停车还要多练".equals(text(reviewed, R.id.tv_evaluate_content)));
		ViewGroup items = (ViewGroup) reviewed.findViewById(R.id.myflay_mubook_stu_content);
		assertEquals("倒车入库", ((TextView) items.getChildAt(0)).getText().toString());
		assertEquals("侧方停车", ((TextView) items.getChildAt(1)).getText().toString());
		// tapping again folds it
		reviewed.findViewById(R.id.btn_see_evaluate_content).performClick();
		assertFalse(reviewed.findViewById(R.id.llay_evaluate_content).isShown());

		// A long press on the order number offers to copy it. Confirming puts the full number,
		// without the space, on the clipboard.
		reviewed.findViewById(R.id.tv_list_order_id).performLongClick();
		AlertDialog copy = ShadowAlertDialog.getLatestAlertDialog();
		copy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("文本已复制到粘贴板");
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("YD00000301", clipboard.getText().toString());
	}

	@Test
	public void cancelOrder() throws Exception {
		CoachOrdersActivity orders = openFromCoachHome(1);
		tap(row(orders, R.id.tv_list_order_id, "YD00000306").findViewById(R.id.tv_list_cancel_order));
		// Cancelling asks for confirmation; the positive button sends the cancel.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("取消成功");
		waitUntil(() -> !shown(orders).contains("YD00000306"));
		// The backend's stored order is marked, not just the list row.
		assertTrue(order(306).getBooleanValue("cancelled"));

		// the student's orders show it cancelled
		prefs().edit().putString("id", "1001").commit();
		StudentNewBookMyOrdersActivity studentOrders = launch(new Intent(RuntimeEnvironment.getApplication(),
				StudentNewBookMyOrdersActivity.class));
		// The student's list shows the number with a space after the sixth digit, after its label.
		assertEquals("已取消", text(row(studentOrders, R.id.tv_child_stu_orderno, "订单号：YD0000 0306"),
				R.id.tv_child_stu_statusinfo));
	}

	@Test
	public void searchOrdersByNumber() throws Exception {
		CoachOrdersActivity orders = openFromCoachHome(1);
		orders.findViewById(R.id.iv_title_search).performClick();
		CoachOrderSearchActivity search = launch(nextStarted(orders));
		EditText number = (EditText) search.findViewById(R.id.edit_coach_order_search);
		// A partial number is enough: 0303 matches YD00000303.
		number.setText("0303");
		search.findViewById(R.id.img_coach_order_search).performClick();
		View found = row(search, R.id.tv_list_order_id, "YD00000303");
		assertEquals("张学员", text(found, R.id.tv_list_book_student_name));
		assertFalse(search.findViewById(R.id.view_no_data).isShown());

		// A number that matches no order shows the no-data view and hides the order details.
		number.setText("9999");
		search.findViewById(R.id.img_coach_order_search).performClick();
		waitUntil(() -> search.findViewById(R.id.view_no_data).isShown());
		assertFalse(search.findViewById(R.id.llay_order_info).isShown());
	}

	@Test
	public void todaysBookings() throws Exception {
		CoachTodayOrderActivity today = openFromCoachHome(2);
		View evening = row(today, R.id.tv_coach_today_book_time, "19:00-21:00");
		assertEquals("张学员", text(evening, R.id.tv_coach_today_book_students_name));
	}

	@Test
	public void reviewStudentAfterClass() throws Exception {
		CoachOrdersActivity orders = openFromCoachHome(1);
		clickTab(orders, R.id.tv_order_wait_confirm, "YD00000303 YD00000300");
		row(orders, R.id.tv_list_order_id, "YD00000303").findViewById(R.id.btn_confirm_order).performClick();
		// The review screen is launched from the intent the row's button started, and it loads the
		// order's student first.
		CoachForStudentStudyConditionActivity review = launch(nextStarted(orders));
		waitUntil(() -> "张学员".equals(text(review, R.id.tv_student_name)));

		// came: no learning item chosen is refused by the screen
		((RadioButton) review.findViewById(R.id.rb_coach_eva_come)).setChecked(true);
		EditText comment = (EditText) review.findViewById(R.id.edit_evaluate_content);
		comment.setText("倒库进步明显");
		review.findViewById(R.id.btn_commit).performClick();
		waitForToast("请选择学习内容");
		GridView items = (GridView) review.findViewById(R.id.gridview_study_content_sub_two);
		((CheckBox) items.getChildAt(0).findViewById(R.id.checkbox_study_content_grid)).setChecked(true);
		((CheckBox) items.getChildAt(2).findViewById(R.id.checkbox_study_content_grid)).setChecked(true);
		// refused (the lesson not begun yet), then sent again with the same items
		slot(103).put("day", 1);
		review.findViewById(R.id.btn_commit).performClick();
		waitForToast("提交失败");
		slot(103).put("day", -1);
		review.findViewById(R.id.btn_commit).performClick();
		waitForToast("提交成功");
		// Success closes the screen and marks order 303 confirmed.
		assertTrue(review.isFinishing());
		assertEquals(1, order(303).getIntValue("confirmed"));
		assertEquals("0,2", order(303).getString("learningItems"));

		// the other lesson, subject three: ticking 旷课, then the student did not come
		order(300).put("subject", "D00002-0002");
		clickTab(orders, R.id.tv_order_wait_confirm, "YD00000300");
		row(orders, R.id.tv_list_order_id, "YD00000300").findViewById(R.id.btn_confirm_order).performClick();
		CoachForStudentStudyConditionActivity noShow = launch(nextStarted(orders));
		((CheckBox) noShow.findViewById(R.id.checkbox_hooky)).setChecked(true);
		((RadioButton) noShow.findViewById(R.id.rb_coach_eva_nocome)).setChecked(true);
		noShow.findViewById(R.id.btn_commit).performClick();
		waitForToast("提交成功");
		// Both reviewed orders now appear on the finished tab among the earlier ones.
		clickTab(orders, R.id.tv_order_finished, "YD00000304 YD00000303 YD00000300 YD00000302 YD00000301");
		assertEquals("已爽约", text(row(orders, R.id.tv_list_order_id, "YD00000300"), R.id.tv_coach_order_status));

		// the student sees the coach's comment on the order
		prefs().edit().putString("id", "1001").commit();
		StudentNewBookMyOrdersActivity studentOrders = launch(new Intent(RuntimeEnvironment.getApplication(),
				StudentNewBookMyOrdersActivity.class));
		View lesson = row(studentOrders, R.id.tv_child_stu_orderno, "订单号：YD0000 0303");
		// Order 303 now shows the coach's review. Tapping it fills the comment and items into the
		// same row, which is looked up again inside the condition.
		assertEquals("教练已评", text(lesson, R.id.tv_child_stu_order_study_eva));
		lesson.findViewById(R.id.tv_child_stu_order_study_eva).performClick();
		waitUntil(() -> "倒库进步明显".equals(text(row(studentOrders, R.id.tv_child_stu_orderno, "订单号：YD0000 0303"),
				R.id.tv_child_stu_order_lookstudyeva_comment)));
		assertEquals("倒车入库,坡起", text(row(studentOrders, R.id.tv_child_stu_orderno, "订单号：YD0000 0303"),
				R.id.tv_child_stu_order_lookstudyeva_item));
	}
}
