/*
 * Tests of the subject-1 simulated exam from the exam home with the bank downloaded. They cover
 * the nickname dialog before the intro, the running exam with its clock, answer card and hand-in
 * rules, and the score screen with its answer and error views. They also cover the history of
 * scores, the school ranking by period and the study-progress counts and charts. The helpers chain
 * tab, intro, start and confirmHandIn, so each test takes one path through the screens. The
 * uploaded results are checked against the shared backend's stored data and request log.
 */
package com.galretix.dscp.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dxy.xiaojialaile.R;
import com.galretix.dscp.exam.ui.PracticeHomeActivity;
import com.galretix.dscp.exam.ui.RankingListActivity;
import com.galretix.dscp.exam.ui.StudyProgressCountActivity;
import com.galretix.dscp.exam.widget.RankingListFragment1;
import com.galretix.dscp.exam.widget.RankingListFragment2;
import com.galretix.dscp.exam.widget.RankingListFragment3;
import com.galretix.dscp.exam.widget.RankingListFragment4;

import com.galretix.dscp.exam.ui.SeeExamAnswerActivity;
import com.galretix.dscp.exam.ui.SeeExamErrorActivity;
import com.galretix.dscp.exam.ui.SeeQuesionPracticeCardActivity;
import com.galretix.dscp.exam.ui.SimulatedExamActivity;
import com.galretix.dscp.exam.ui.SimulatedExamCardActivity;
import com.galretix.dscp.exam.ui.SimulatedExamIndexActivity;
import com.galretix.dscp.exam.ui.SimulatedExamScoreActivity;
import com.galretix.dscp.exam.ui.TestHistoryActivity;
import com.galretix.dscp.exam.widget.BasePracticeFragment;
import com.galretix.dscp.exam.widget.Subject1Fragment;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.view.PieChartView;

/** The simulated exam, its score and what is made of the scores. */
public class SimulatedExamTest extends ExamTest {

	/** The exam intro of subject 1; the nickname dialog comes first while the student has none. */
	SimulatedExamIndexActivity intro(PracticeHomeActivity home) throws Exception {
		Subject1Fragment subject1 = tab(home, R.id.layout_tab_subject1, Subject1Fragment.class);
		subject1.getView().findViewById(R.id.layout_takeexam).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog may be an older one, so only a showing dialog that has the nickname
		// field is filled in; otherwise the intro opens straight away.
		if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.txt_nickname) != null) {
			((EditText) dialog.findViewById(R.id.txt_nickname)).setText("考神");
			dialog.findViewById(R.id.btn_ok).performClick();
		}
		// The intro is started by the home activity, so the next intent is taken from home and not
		// from the fragment.
		return launch(nextStarted(home));
	}

	/** Starts the exam of subject 1 from its intro, loaded. */
	static SimulatedExamActivity start(SimulatedExamIndexActivity intro) throws Exception {
		// A card label of "1/12" shows that the 12-question paper has loaded and the first
		// question is shown.
		return start(intro, "1/12");
	}

	static SimulatedExamActivity start(SimulatedExamIndexActivity intro, String count) throws Exception {
		intro.findViewById(R.id.btn_start).performClick();
		// The intro finishes itself as the exam starts.
		assertTrue(intro.isFinishing());
		SimulatedExamActivity exam = launch(nextStarted(intro));
		// The card button shows position and question count, and it reaches count only once the
		// paper has loaded.
		waitForText(exam, R.id.btn_card, count);
		return exam;
	}

	/** Confirms the latest dialog (its message) and returns the score screen the exam opens. */
	static SimulatedExamScoreActivity confirmHandIn(SimulatedExamActivity exam, String message) throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Compares the dialog's message with the expected one, so a hand-in for a different reason
		// fails here.
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button ends the exam, which finishes and starts the score screen.
		assertTrue(exam.isFinishing());
		return launch(nextStarted(exam));
	}

	/** The online exams the backend stored for the student. */
	static JSONArray uploaded() {
		JSONArray mine = new JSONArray();
		for (Object exam : backend.data().getJSONObject("exam").getJSONArray("onlineExams")) {
			// 1001 is the student id of the saved login that examHome uses; other students' stored
			// exams are skipped.
			if (((JSONObject) exam).getLongValue("studentId") == 1001) {
				mine.add(exam);
			}
		}
		return mine;
	}

	static int uploadRequests() {
		int uploads = 0;
		for (String request : backend.requests()) {
			// Only an exact match of method and path counts, so the count rises by one for each
			// upload request.
			uploads += request.equals("POST /student/statistical/uploadStudentOnlineExam") ? 1 : 0;
		}
		return uploads;
	}

	/**
	 * Tests read uploadRequests before a hand-in and wait for that value plus the expected number
	 * of uploads.
	 */
	static void waitForUploads(final int count) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return uploadRequests() == count;
			}
		});
	}

	/**
	 * A whitespace-only nickname is rejected like an empty one: a toast, the dialog stays open and
	 * no screen starts. A real nickname is sent to the backend before the intro opens with subject
	 * 1's paper. The next tap opens the intro without a new dialog.
	 */
	@Test
	public void examIntroAsksForNicknameFirst() throws Exception {
		// a student without a nickname (another test of the class may have set one)
		backend.data().getJSONArray("users").getJSONObject(0).put("nickName", "");
		PracticeHomeActivity home = examHomeWithBank();
		Subject1Fragment subject1 = tab(home, R.id.layout_tab_subject1, Subject1Fragment.class);
		subject1.getView().findViewById(R.id.layout_takeexam).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		EditText input = (EditText) dialog.findViewById(R.id.txt_nickname);
		input.setText("  ");
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals(null, shadowOf(home).getNextStartedActivity());

		input.setText("考神");
		dialog.findViewById(R.id.btn_ok).performClick();
		// The intro starts only after the nickname request reaches the backend.
		waitForRequest("POST /student/statistical/editNickName");
		SimulatedExamIndexActivity intro = launch(nextStarted(home));
		assertEquals("昵称设置成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("D1-S001-E001", intro.getIntent().getStringExtra("PaperCode"));
		assertEquals("小型车 科目一", text(intro, R.id.textview_subject));
		assertEquals("考神", text(intro, R.id.textview_nickname));
		assertEquals("阳光驾校", text(intro, R.id.textview_schoolname));
		assertEquals("考神", backend.data().getJSONArray("users").getJSONObject(0).getString("nickName"));

		// with a nickname the intro opens at once
		subject1.getView().findViewById(R.id.layout_takeexam).performClick();
		// The latest dialog being the same object shows that no new nickname dialog appeared.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
		assertEquals(SimulatedExamIndexActivity.class.getName(), nextStarted(home).getComponent().getClassName());
	}

	/**
	 * The exam clock counts down from 45 minutes: after 5 seconds it reads 44:5x. One right and
	 * one wrong answer move the card label from 1/12 to 3/12. Picking cell 0 on the answer card
	 * returns the exam to the first question.
	 */
	@Test
	public void simulatedExam() throws Exception {
		SimulatedExamActivity exam = start(intro(examHomeWithBank()));
		assertEquals("模拟考试", text(exam, R.id.title_text));
		pass(Duration.ofSeconds(5));
		// The clock text is also the assertion message, so a failure shows the value that was
		// read.
		assertTrue(text(exam, R.id.other_text), text(exam, R.id.other_text).startsWith("44:5"));

		answer(exam, true);
		answer(exam, false);
		assertEquals("3/12", text(exam, R.id.btn_card));
		assertEquals("已错1题", text(exam, R.id.btn_view_errors));

		// the answer card, and back to the first question
		Intent cardIntent = tapCard(exam);
		SimulatedExamCardActivity card = launch(cardIntent);
		// Two answered questions out of 12 leave 10 undone.
		assertEquals("答对1 答错1 未做10", progress(card));
		GridView grid = (GridView) card.findViewById(R.id.gridview_item);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// The card's result is passed back to the exam by hand, in the same form its
		// startActivityForResult would receive it.
		shadowOf(exam).receiveResult(cardIntent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
		idle();
		assertEquals("1/12", text(exam, R.id.btn_card));

		exam.findViewById(R.id.btn_handin).performClick();
		// The message counts the 10 unanswered questions, and the single right answer scores 1
		// point.
		SimulatedExamScoreActivity score = confirmHandIn(exam, "还有10道题目没做，确定要退出吗？");
		assertEquals("1分", text(score, R.id.textview_score));
	}

	/**
	 * Ten wrong answers still keep the exam going, and the eleventh ends it with a dialog. The
	 * score screen uploads the result once with its duration and codes.
	 */
	@Test
	public void elevenErrorsHandInAndTheScoreIsUploaded() throws Exception {
		SimulatedExamActivity exam = start(intro(examHomeWithBank()));
		answer(exam, true);
		for (int i = 0; i < 10; i++) {
			answer(exam, false);
		}
		assertFalse(exam.isFinishing());
		// Counted before the eleventh wrong answer, so the upload that follows it makes requests +
		// 1.
		final int requests = uploadRequests();
		answer(exam, false);
		SimulatedExamScoreActivity score = confirmHandIn(exam, "您当前的错题已经达到11题，无法继续考试。");
		assertEquals("1分", text(score, R.id.textview_score));
		assertEquals("考神", text(score, R.id.textview_nickname));
		String duration = text(score, R.id.textview_duration);
		// The whole exam runs within seconds of looper time, so the duration reads 00:0 followed
		// by one digit.
		assertTrue(duration, duration.matches("00:0\\d"));

		waitForUploads(requests + 1);
		// The newest stored exam of the student is the last in the list.
		JSONObject stored = (JSONObject) uploaded().get(uploaded().size() - 1);
		assertEquals(1, stored.getIntValue("score"));
		assertEquals("D1 S001 S0001", stored.getString("driveType") + " " + stored.getString("subjectType") + " "
				+ stored.getString("orgCode"));
		// The stored duration is the same string the score screen shows.
		assertEquals(duration, stored.getString("timeLeng"));
	}

	@Test
	public void timeUpHandsIn() throws Exception {
		PracticeHomeActivity home = examHomeWithBank();
		// an exam left before its time is up raises nothing afterwards
		SimulatedExamIndexActivity intro = intro(home);
		intro.findViewById(R.id.btn_start).performClick();
		// Built through a controller so that the exam can be paused, stopped and destroyed in
		// lifecycle order, which launch does not offer.
		ActivityController<SimulatedExamActivity> left = Robolectric.buildActivity(SimulatedExamActivity.class,
				nextStarted(intro)).setup();
		waitForText(left.get(), R.id.btn_card, "1/12");
		left.pause().stop().destroy();
		// A full 45 minutes of looper time would have ended the left exam's clock had it kept
		// running.
		pass(Duration.ofMinutes(45));
		// (its paper's loading dialog is the last one it showed)
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		SimulatedExamActivity exam = start(intro(home));
		answer(exam, true);
		// After exactly 45 minutes the clock reads 00:00 and the time-up dialog is the latest one.
		pass(Duration.ofMinutes(45));
		assertEquals("00:00", text(exam, R.id.other_text));
		SimulatedExamScoreActivity score = confirmHandIn(exam, "考试时间到，请上交您的试卷！");
		assertEquals("1分", text(score, R.id.textview_score));
	}

	@Test
	public void examAnswersAndErrorsAreShown() throws Exception {
		SimulatedExamActivity exam = start(intro(examHomeWithBank()));
		answer(exam, true);
		answer(exam, false);
		// Pager item 1 is the second question, the one answered wrong; its text is read before
		// hand-in to compare with the error view.
		String wrongQuestion = text(((BasePracticeFragment) ((FragmentPagerAdapter) ((ViewPager) exam
				.findViewById(R.id.viewpager)).getAdapter()).getItem(1)).getView(), R.id.question_content);
		exam.findViewById(R.id.btn_handin).performClick();
		SimulatedExamScoreActivity score = confirmHandIn(exam, "还有10道题目没做，确定要退出吗？");

		score.findViewById(R.id.layout_see_answer).performClick();
		SeeExamAnswerActivity answers = launch(nextStarted(score));
		waitForText(answers, R.id.btn_card, "1/12");
		assertEquals("考试答案", text(answers, R.id.title_text));
		// The answer view shows each question's explanation and hides the button that reveals the
		// answer.
		assertEquals(View.VISIBLE, question(answers).getView().findViewById(R.id.explain_real_panel).getVisibility());
		assertEquals(View.INVISIBLE, answers.findViewById(R.id.btn_view_answer).getVisibility());
		SeeQuesionPracticeCardActivity card = launch(tapCard(answers));
		assertEquals("答对1 答错1 未做10", progress(card));

		score.findViewById(R.id.layout_see_error).performClick();
		SeeExamErrorActivity errors = launch(nextStarted(score));
		// The error view holds only the one wrong question, so its card reads 1/1.
		waitForText(errors, R.id.btn_card, "1/1");
		assertEquals("考试错题", text(errors, R.id.title_text));
		assertEquals(wrongQuestion, text(question(errors).getView(), R.id.question_content));
		assertEquals(View.VISIBLE, question(errors).getView().findViewById(R.id.explain_real_panel).getVisibility());
	}

	@Test
	public void examHistoryOpensPastScoresAndClears() throws Exception {
		PracticeHomeActivity home = examHomeWithBank();
		SimulatedExamActivity exam = start(intro(home));
		answer(exam, true);
		int requests = uploadRequests();
		exam.findViewById(R.id.btn_handin).performClick();
		confirmHandIn(exam, "还有11道题目没做，确定要退出吗？");
		waitForUploads(requests + 1);

		TestHistoryActivity history = open(tab(home, R.id.layout_tab_subject1, Subject1Fragment.class),
				R.id.layout_examrecored_practice);
		assertEquals("考试记录", text(history, R.id.title_text));
		ListView list = (ListView) history.findViewById(R.id.listview_test_history);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// The history row writes a space before 分, unlike the score screen.
		assertEquals("1 分", text(row, R.id.textview_test_score));
		assertTrue(text(row, R.id.textview_test_date).startsWith("用时 00:0"));

		// a past score opens again; the server keeps it once
		int stored = uploaded().size();
		list.performItemClick(row, 0, 0);
		SimulatedExamScoreActivity score = launch(nextStarted(history));
		assertEquals("1分", text(score, R.id.textview_score));
		// Reopening a past score sends another upload request, so the count reaches requests + 2.
		waitForUploads(requests + 2);
		assertEquals(stored, uploaded().size());

		history.findViewById(R.id.other_text).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要清空所有考试记录吗？", shadowOf(confirm).getMessage().toString());
		// The negative button is the one that clears the records on this dialog.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(0, ((ListView) history.findViewById(R.id.listview_test_history)).getAdapter().getCount());
		// The history is finished and reopened to show that the clearing was stored and not only
		// applied to the adapter.
		history.finish();
		history = open(tab(home, R.id.layout_tab_subject1, Subject1Fragment.class), R.id.layout_examrecored_practice);
		assertEquals(0, ((ListView) history.findViewById(R.id.listview_test_history)).getAdapter().getCount());
	}

	/** The ranking page of a period (its tab tapped), once the server answered. */
	static View rankingPage(RankingListActivity ranking, int tabId, Class<?> page, final String first)
			throws Exception {
		ranking.findViewById(tabId).performClick();
		idle();
		for (Fragment fragment : ranking.getSupportFragmentManager().getFragments()) {
			if (fragment.getClass() == page) {
				final View view = fragment.getView();
				waitUntil(new Callable<Boolean>() {
					public Boolean call() {
						// The ranking loads from the server after the tab shows, so the page
						// counts as ready once first place shows the expected name.
						return first.equals(text(view, R.id.textview_number1));
					}
				});
				return view;
			}
		}
		throw new AssertionError(page.getSimpleName() + " not shown");
	}

	static String top3(View page) {
		// Joins the podium as "name score" for each place, separated by commas; an empty third
		// place adds nothing but its spaces, so the text ends in ",  ".
		return text(page, R.id.textview_number1) + " " + text(page, R.id.textview_score1) + ", "
				+ text(page, R.id.textview_number2) + " " + text(page, R.id.textview_score2) + ", "
				+ text(page, R.id.textview_number3) + " " + text(page, R.id.textview_score3);
	}

	static String rest(View page) {
		ListView list = (ListView) page.findViewById(R.id.listview);
		StringBuilder rows = new StringBuilder();
		// A list without an adapter gives an empty string; each row is drawn by its adapter and
		// ends with a semicolon.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.append(text(row, R.id.textView_index)).append(' ').append(text(row, R.id.textView_name)).append(' ')
					.append(text(row, R.id.textview_score)).append(";");
		}
		return rows.toString();
	}

	@Test
	public void rankingOfTheSchoolByPeriod() throws Exception {
		PracticeHomeActivity home = examHomeWithBank();
		SimulatedExamActivity exam = start(intro(home));
		answer(exam, true);
		answer(exam, true);
		int requests = uploadRequests();
		exam.findViewById(R.id.btn_handin).performClick();
		confirmHandIn(exam, "还有10道题目没做，确定要退出吗？");
		waitForUploads(requests + 1);

		RankingListActivity ranking = open(tab(home, R.id.layout_tab_subject1, Subject1Fragment.class),
				R.id.layout_toplist_practice);
		View today = rankingPage(ranking, R.id.layout_tab_today, RankingListFragment1.class, "小雨");
		// Today has only two scores, so the third place is empty and the text ends in ",  ".
		assertTrue(top3(today), top3(today).matches("小雨 96分 12'30\", 考神 2分 0'\\d+\",  "));
		// Index 2 of the compound drawables is the one drawn after the text, and it is checked for
		// the woman picture.
		Drawable woman = ((TextView) today.findViewById(R.id.textview_number1)).getCompoundDrawables()[2];
		assertEquals(R.drawable.exam_ranking_list_pic_woman, shadowOf(woman).getCreatedFromResId());

		View week = rankingPage(ranking, R.id.layout_tab_week, RankingListFragment2.class, "阿强");
		assertTrue(top3(week), top3(week).startsWith("阿强 98分 20'5\", 小雨 96分 12'30\", 考神 2分"));
		View month = rankingPage(ranking, R.id.layout_tab_month, RankingListFragment3.class, "老王");
		assertEquals("老王 99分 30'0\", 阿强 98分 20'5\", 小雨 96分 12'30\"", top3(month));
		// In the month ranking the student comes fourth, the first row below the podium.
		assertEquals("4 考神 2分;", rest(month));
		View year = rankingPage(ranking, R.id.layout_tab_year, RankingListFragment4.class, "晓晓");
		assertEquals("晓晓 100分 15'0\", 老王 99分 30'0\", 阿强 98分 20'5\"", top3(year));
		assertEquals("4 小雨 96分;5 考神 2分;", rest(year));
		assertTrue(backend.requests().contains("GET /student/statistical/findOrgStudentOnlineExam"));
	}

	@Test
	public void studyProgressCountsAndCharts() throws Exception {
		PracticeHomeActivity home = examHomeWithBank();
		SimulatedExamActivity exam = start(intro(home));
		answer(exam, true);
		answer(exam, false);
		exam.findViewById(R.id.btn_handin).performClick();
		confirmHandIn(exam, "还有10道题目没做，确定要退出吗？");

		StudyProgressCountActivity progress = open(tab(home, R.id.layout_tab_subject1, Subject1Fragment.class),
				R.id.layout_exam_count);
		assertEquals("做对1题 做错1题 未做10题", text(progress, R.id.textViewRight1) + " "
				+ text(progress, R.id.textViewWrong1) + " " + text(progress, R.id.textViewUndo1));
		assertEquals("占8.33% 占8.33% 占83.33%", text(progress, R.id.textViewRightPercent1) + " "
				+ text(progress, R.id.textViewWrongPercent1) + " " + text(progress, R.id.textViewUndoPercent1));
		assertEquals("做对0题 做错0题 未做6题", text(progress, R.id.textViewRight2) + " "
				+ text(progress, R.id.textViewWrong2) + " " + text(progress, R.id.textViewUndo2));
		PieChartData chart = ((PieChartView) progress.findViewById(R.id.chart_subject1)).getPieChartData();
		assertEquals("16.67%", chart.getCenterText1());
		assertEquals("12", chart.getCenterText2());
		assertEquals(3, chart.getValues().size());
		// The third slice is the undone part, with value 10.
		assertEquals(10f, chart.getValues().get(2).getValue(), 0f);
		assertEquals("考神", text(progress, R.id.textview_nickname));
		assertEquals("小型车", text(progress, R.id.textview_subject));

		// the best exam score of subject 1; subject 4 still offers its exam
		assertEquals("您最好的历史成绩为1分", text(progress, R.id.textview_score1));
		// Subject 1 already has an exam score, so its exam button is gone; subject 4's button
		// still opens its intro.
		assertEquals(View.GONE, progress.findViewById(R.id.btn_goExam1).getVisibility());
		progress.findViewById(R.id.btn_goExam2).performClick();
		SimulatedExamIndexActivity intro4 = launch(nextStarted(progress));
		assertEquals("小型车 科目四", text(intro4, R.id.textview_subject));
		// Subject 4's paper has 6 questions, so its exam is ready at "1/6".
		start(intro4, "1/6");
	}
}
