/*
 * Drives the admin's statistics, booking, recruitment, coach, complaint and community screens
 * against the backend and checks what their lists show. Most tests either log in as the admin
 * through the splash and wait for the profile, or set only loginAppType and open a screen directly
 * with a bare intent. Lists are compared as strings: rows builds one string per adapter position
 * from the visible texts of a fresh row view, joined by "|". Dates in expected rows are computed
 * relative to now with day, so the data is matched by offset rather than by fixed calendar dates.
 */
package com.galretix.dscp.ui.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import com.dxy.xiaojialaile.R;
import com.galretix.dscp.AppTest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.Admin7daysBookRate;
import com.galretix.dscp.ui.welcome.SplashActivity;

/** The admin's statistics, coach and community screens, against the backend's admin.json. */
public class AdminStatisticsTest extends AppTest {

	/** The admin's home after a saved login, once the admin's profile has loaded. */
	private AdminNewHomeActivity home() throws Exception {
		// A saved admin login lets the splash route straight to the admin home.
		prefs().edit().putInt("loginAppType", 0).putString("rolecode", "3").putString("id", "3001")
				.putString("userName", "admin").putString("password", "123456").commit();
		AdminNewHomeActivity home = launch(nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
		// Any non-null profile ends the wait; the statistics taps below need it.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return DSCPApplication.getInstance().getPersonalInfo() != null;
			}
		});
		return home;
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		// Setting the class on the given intent opens the screen directly, keeping any extras the
		// test put on it.
		return launch(intent.setClass(RuntimeEnvironment.getApplication(), type));
	}

	/** What each row of a list shows, its texts joined by "|". */
	private static List<String> rows(AdapterView<?> list) {
		List<String> rows = new ArrayList<String>();
		// A null adapter yields an empty list instead of failing, so rows can be polled before a
		// list is filled.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			StringBuilder texts = new StringBuilder();
			collect(list.getAdapter().getView(i, null, list), texts);
			// Only the last '|' is cut: texts "a" and "b" become "a|b|" and then "a|b"; a row with
			// no visible text gives "".
			rows.add(texts.substring(0, Math.max(0, texts.length() - 1)));
		}
		return rows;
	}

	private static void collect(View view, StringBuilder texts) {
		// Only the view's own visibility is checked; children are searched in depth-first order,
		// which fixes the order of texts in a row.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			texts.append(((TextView) view).getText()).append('|');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}

	private static void waitForRow(final AdapterView<?> list, final String row) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list).contains(row);
			}
		});
	}

	private static List<String> waitForRows(final AdapterView<?> list, final int count) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The wait needs the exact count, so a list that fills in several steps is only
				// read once complete.
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
		return rows(list);
	}

	/** The screen of the tab the tab host shows (the host's content intent, started as the system would). */
	private static <T extends Activity> T currentTab(TabActivity host) throws Exception {
		// The current tab's spec carries the intent of its content screen, which is launched here
		// so the tab's own views can be checked.
		ShadowTabHost.ShadowTabSpec tab = Shadow.extract(shadowOf((android.widget.TabHost) host.findViewById(android.R.id.tabhost)).getCurrentTabSpec());
		return launch(tab.getContentAsIntent());
	}

	private static String day(int monthsAgo, int daysAgo, String pattern) {
		// Months are subtracted before days: day(2, 0, pattern) is the same date two months back,
		// day(0, 1, pattern) is yesterday.
		Calendar date = Calendar.getInstance();
		date.add(Calendar.MONTH, -monthsAgo);
		date.add(Calendar.DATE, -daysAgo);
		return new java.text.SimpleDateFormat(pattern).format(date.getTime());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void incomeByDayMonthYearTotalAndTimeSharing() throws Exception {
		AdminNewHomeActivity home = home();
		home.findViewById(R.id.ly_income_statistics).performClick();
		final AdminIncomeStatisticsActivity income = launch(nextStarted(home));
		ListView list = (ListView) income.findViewById(R.id.lv_admin_income_statistics);
		// by day, newest first: today, yesterday, 3 days, 2 months and 14 months ago; total = traditional classes
		waitForRow(list, day(0, 1, "M月d日") + "|2人|￥7600");
		assertEquals(5, list.getAdapter().getCount());
		// Time-sharing changes the figures shown in the same day rows, so yesterday's row now
		// shows a different count and amount.
		income.findViewById(R.id.iv_admin_icstatistics_bm_timesharing).performClick();
		waitForRow(list, day(0, 1, "M月d日") + "|1人|￥2600");
		income.findViewById(R.id.rl_admin_annual_receipts).performClick();
		// The year view lists a year 14 months back; it shows zero until the all-money total is
		// selected.
		waitForRow(list, day(14, 0, "yyyy年") + "|0人|￥0");
		income.findViewById(R.id.iv_admin_icstatistics_bm_allmoney).performClick();
		waitForRow(list, day(14, 0, "yyyy年") + "|1人|￥3500");
		income.findViewById(R.id.rl_admin_monthly_receipts).performClick();
		waitForRow(list, day(2, 0, "yyyy年M月") + "|1人|￥3800");
		// pulling the list down loads the month figures again and stops the spinner
		int before = backend.requests().size();
		// Setting the spinner and calling onRefresh directly stands in for the pull gesture; the
		// wait ends when the screen turns the spinner off.
		income.swipeRefreshLayout.setRefreshing(true);
		income.onRefresh();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !income.swipeRefreshLayout.isRefreshing();
			}
		});
		assertTrue(backend.requests().subList(before, backend.requests().size())
				.contains("GET /admin/findOrgEnrollStatistics/S0001/month"));
		assertEquals(View.GONE, income.noDataText.getVisibility());
	}

	@Test
	public void incomeOfASchoolWithoutEnrolmentsShowsNoData() throws Exception {
		// No login is saved here: the screen gets its school from the orgCode extra, and the test
		// expects no rows for that school.
		prefs().edit().putInt("loginAppType", 0).commit();
		final AdminIncomeStatisticsActivity income = open(AdminIncomeStatisticsActivity.class,
				new Intent().putExtra("orgCode", "S0009"));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return income.noDataText.getVisibility() == View.VISIBLE;
			}
		});
		// The no-data text alone is not enough; the adapter must also be empty.
		assertEquals(0, ((ListView) income.findViewById(R.id.lv_admin_income_statistics)).getAdapter().getCount());
	}

	@Test
	public void studentCountByStatusPerDayAndPerMonth() throws Exception {
		AdminNewHomeActivity home = home();
		home.findViewById(R.id.ly_student_statistics).performClick();
		final AdminCountPeopleActivity count = launch(nextStarted(home));
		GridView dates = (GridView) count.findViewById(R.id.gv_admin_countperson_dateList);
		final ListView list = (ListView) count.findViewById(R.id.lv_admin_countpeople_statistics);
		// the 30 days before the server's date, yesterday first and selected
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		// The date grid holds 30 days, its first cell being yesterday.
		List<String> cells = waitForRows(dates, 30);
		// Calendar's DAY_OF_WEEK runs from SUNDAY = 1, so subtracting 1 indexes the seven weekday
		// characters from 0; a Wednesday, 4, picks index 3.
		assertEquals(day(0, 1, "MM-dd") + "|周" + "日一二三四五六".charAt(yesterday.get(Calendar.DAY_OF_WEEK) - 1), cells.get(0));
		assertEquals("[报名|1人, 科目一在学|2人, 总计：|3人]", waitForRows(list, 3).toString());
		// a day without enrolments
		dates.performItemClick(null, 1, 1);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return count.noDataText.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, list.getVisibility());
		// by month: the 12 months before, two months ago holding two students
		count.findViewById(R.id.iv_admin_bcstatistics_bm_month).performClick();
		// Switching to months replaces the 30 day cells with 12 month cells, the first being last
		// month.
		cells = waitForRows(dates, 12);
		assertEquals(day(1, 0, "M月|yyyy"), cells.get(0));
		// two months tapped one after the other: only the second one's figures show
		dates.performItemClick(null, 0, 0);
		dates.performItemClick(null, 1, 1);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getVisibility() == View.VISIBLE && rows(list).size() == 3;
			}
		});
		// (the first one's answer would come by now)
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[科目三在学|1人, 科目四在学|1人, 总计：|2人]", rows(list).toString());
	}

	@Test
	public void oldHomeGridOpensBookingRecruitmentStudentAndPassRateStatistics() throws Exception {
		// The admin profile is loaded first; the grid screen is then opened directly, not through
		// the home.
		home();
		AdminHomeActivity2 grid = open(AdminHomeActivity2.class, new Intent());
		// booking: the last 7 days from the server, month and year from the app's assets
		grid.findViewById(R.id.view_book_7days).performClick();
		AdminBookStatisticsActivity book = launch(shadowOf(grid).getNextStartedActivity());
		// The booking screen must open on its seven-day tab.
		assertTrue(((CheckedTextView) book.findViewById(R.id.tv_7_days)).isChecked());
		Admin7daysBookActivity days = currentTab(book);
		List<String> rows = waitForRows((ListView) days.findViewById(R.id.listview_admin_7days_book), 7);
		// Rows 5 and 6 are yesterday and today, so the seven days run oldest first and end with
		// today.
		assertEquals(day(0, 1, "MM月dd日") + "|12/16|75%", rows.get(5));
		assertEquals(day(0, 0, "MM月dd日") + "|8/16|50%", rows.get(6));
		book.findViewById(R.id.indicator_year).performClick();
		assertTrue(((CheckedTextView) book.findViewById(R.id.tv_year)).isChecked());
		AdminYearBookActivity year = currentTab(book);
		// The year and month lists are read at once without a wait, since their figures come from
		// the app's assets.
		assertEquals("[2015年|1165/1520|77%, 2014年|4380/6100|72%]",
				rows((ListView) year.findViewById(R.id.listview_admin_year_book)).toString());
		book.findViewById(R.id.indicator_month).performClick();
		AdminMonthBookActivity month = currentTab(book);
		assertEquals("2015年4月|410/520|79%", rows((ListView) month.findViewById(R.id.listview_admin_month_book)).get(0));
		// recruitment, opened on its year tab
		grid.findViewById(R.id.view_recruit_year).performClick();
		AdminRecuritStatisticsActivity recruit = launch(shadowOf(grid).getNextStartedActivity());
		// The recruitment screen opens on its year tab, so currentTab gives the year list without
		// a tap.
		AdminYearRecuritActivity recruitYear = currentTab(recruit);
		assertEquals("[2015年|134|47, 2014年|512|186]",
				rows((ListView) recruitYear.findViewById(R.id.listview_admin_year_recurit)).toString());
		recruit.findViewById(R.id.indicator_month).performClick();
		AdminMonthRecuritActivity recruitMonth = currentTab(recruit);
		assertEquals("2015年4月|56|21", rows((ListView) recruitMonth.findViewById(R.id.listview_admin_month_recurit)).get(0));
		// student statistics: headings only
		grid.findViewById(R.id.view_student_statistics).performClick();
		AdminStudentStatisticsActivity students = launch(shadowOf(grid).getNextStartedActivity());
		assertEquals("学员统计", text(students, R.id.admin_common_top_title));
		// exam pass rate by year, expanded: month, then passed/total and percent for the four subjects
		grid.findViewById(R.id.view_pass_rate).performClick();
		AdminExamPassRateStatisticsActivity passRate = launch(shadowOf(grid).getNextStartedActivity());
		ExpandableListView years = (ExpandableListView) passRate.findViewById(R.id.ExListView_passRate);
		// The first year group must already be expanded when the screen opens.
		assertTrue(years.isGroupExpanded(0));
		StringBuilder texts = new StringBuilder();
		// Group and child views feed one builder and its last '|' is kept, so the expected string
		// spans both views and ends in '|'.
		collect(years.getExpandableListAdapter().getGroupView(0, true, null, years), texts);
		collect(years.getExpandableListAdapter().getChildView(0, 0, false, null, years), texts);
		assertEquals("2015年|月份 科目一 科目二 科目三 科目四|4|18/20|90|12/16|75|9/10|90|15/15|100|", texts.toString());
	}

	@Test
	public void sevenDayDetailPerCoachAndBookingRateHistory() throws Exception {
		prefs().edit().putInt("loginAppType", 0).commit();
		Admin7daysBookActivity days = open(Admin7daysBookActivity.class, new Intent());
		ListView report = (ListView) days.findViewById(R.id.listview_admin_7days_book);
		waitForRows(report, 7);
		// yesterday's row of the report, as the detail screen expects it
		Admin7daysBookRate yesterday = (Admin7daysBookRate) report.getAdapter().getItem(5);
		Admin7daysBookDetailActivity detail = open(Admin7daysBookDetailActivity.class,
				new Intent().putExtra("BookRate", yesterday));
		// Both coaches' rows carry the date of the row passed in, here yesterday in the yyyy-MM-dd
		// pattern.
		assertEquals("[李教练|" + day(0, 1, "yyyy-MM-dd") + "|预约率:100%, 赵教练|" + day(0, 1, "yyyy-MM-dd") + "|预约率:50%]",
				waitForRows((ListView) detail.findViewById(R.id.listview_admin_7days_book_detail), 2).toString());
		assertEquals("7天预约详情", text(detail, R.id.title_text));
		AdminHistoryBookRateActivity history = open(AdminHistoryBookRateActivity.class, new Intent());
		assertEquals("2015年4月预约率|80%",
				waitForRows((ListView) history.findViewById(R.id.listview_history_bookrate), 4).get(0));
	}

	@Test
	public void coachListEvaluationRankingAndComplaints() throws Exception {
		prefs().edit().putInt("loginAppType", 0).commit();
		AdminCoachListActivity coaches = open(AdminCoachListActivity.class, new Intent());
		ListView list = (ListView) coaches.findViewById(R.id.listview_admin_coachlist);
		// The coach list must hold exactly three coaches before its rows are compared.
		List<String> rows = waitForRows(list, 3);
		assertEquals("教练：李教练|在岗 粤A1234学|学员数：3人|历史预约率：73%|2条评价", rows.get(0));
		assertEquals("教练：孙教练|休假 粤A9012学|学员数：3人|历史预约率：75%|0条评价", rows.get(2));
		View row = list.getAdapter().getView(1, null, list);
		// The second coach's row is built again to read its star rating and the resource its photo
		// was created from.
		assertEquals(3.0f, ((android.widget.RatingBar) row.findViewById(R.id.ratingbar_admin_evaluate)).getRating(), 0f);
		assertEquals(R.drawable.icon_personal_female_small,
				shadowOf(((android.widget.ImageView) row.findViewById(R.id.imageview_photo)).getDrawable()).getCreatedFromResId());
		// a coach without evaluations has no stars
		row = list.getAdapter().getView(2, null, list);
		assertEquals(0f, ((android.widget.RatingBar) row.findViewById(R.id.ratingbar_admin_evaluate)).getRating(), 0f);

		AdminCoachEvaluationActivity evaluation = open(AdminCoachEvaluationActivity.class, new Intent());
		ListView ranking = (ListView) evaluation.findViewById(R.id.listview_coach_evaluation);
		// The ranking is read without a wait; its first row starts with rank 1.
		assertEquals("1|李教练|85%|4.5|92%|1", rows(ranking).get(0));
		// sort popup: by score
		evaluation.findViewById(R.id.admin_coach_evaluation_condition).performClick();
		// The sort popup is read from the activity's field, since a popup is not part of the
		// activity's view tree.
		PopupWindow sort = evaluation.sortPopup;
		assertTrue(sort.isShowing());
		ListView conditions = (ListView) sort.getContentView().findViewById(R.id.admin_coach_evaluation_condition_pop_listview);
		assertEquals("[综合排序, 预约率, 评分, 通过率, 投诉]", rows(conditions).toString());
		// Position 2 is the score entry; choosing it closes the popup and writes its label into
		// the condition button.
		conditions.performItemClick(null, 2, 0);
		assertFalse(sort.isShowing());
		assertEquals("评分", text(evaluation, R.id.admin_coach_evaluation_condition));
		// After sorting by score the ranks are numbered again from 1, so each coach's rank changes
		// with the order.
		assertEquals("[1|孙教练|70%|4.8|95%|3, 2|李教练|85%|4.5|92%|1, 3|赵教练|90%|4.2|88%|0]", rows(ranking).toString());
		// month popup and tabs
		evaluation.findViewById(R.id.btn_date_start).performClick();
		ListView months = (ListView) evaluation.startMonthPopup.getContentView()
				.findViewById(R.id.admin_coach_evaluation_condition_pop_listview);
		// Position 3 of the month popup sets the start-month button's label.
		months.performItemClick(null, 3, 0);
		assertEquals("4月", text(evaluation, R.id.btn_date_start));
		evaluation.findViewById(R.id.indicator_course_2).performClick();
		// Choosing a course tab checks it and unchecks the all-courses tab.
		assertTrue(((CheckedTextView) evaluation.findViewById(R.id.tv_course_2)).isChecked());
		assertFalse(((CheckedTextView) evaluation.findViewById(R.id.tv_all)).isChecked());

		AdminComplainManagementActivity complaints = open(AdminComplainManagementActivity.class, new Intent());
		// A row ending in '|' has an empty last visible text: only one trailing '|' is cut, so the
		// one before it stays.
		assertEquals("[孙教练|陈学员|2015-04-20|练车迟到半小时|已与教练沟通|, 李教练|周学员|2015-04-22|态度不好|未处理|]",
				rows((ListView) complaints.findViewById(R.id.listview_complain)).toString());
		complaints.findViewById(R.id.indicator_handle_no).performClick();
		assertTrue(((CheckedTextView) complaints.findViewById(R.id.tv_handle_no)).isChecked());
	}

	@Test
	public void communitySurveyLoadsAndTakesOneVote() throws Exception {
		home();
		final AdminCommunityActivity community = open(AdminCommunityActivity.class, new Intent());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The first count is awaited because the survey loads asynchronously.
				return "赞成(2)".equals(text(community, R.id.textview_survey_agree));
			}
		});
		assertEquals("反对(1)", text(community, R.id.textview_survey_disagree));
		community.findViewById(R.id.textview_survey_agree).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "赞成(3)".equals(text(community, R.id.textview_survey_agree));
			}
		});
		// the vote is kept: the survey counts it, and a second vote is refused
		final AdminCommunityActivity again = open(AdminCommunityActivity.class, new Intent());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "赞成(3)".equals(text(again, R.id.textview_survey_agree));
			}
		});
		// A second vote from the same admin must be refused with a toast.
		again.findViewById(R.id.textview_survey_disagree).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "当前用户已经投票，不能重复投票！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The refusal must leave the disagree count unchanged.
		assertEquals("反对(1)", text(again, R.id.textview_survey_disagree));
	}
}
