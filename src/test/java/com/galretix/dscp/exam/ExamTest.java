/*
 * Base for the exam tests. It drives the student app from a saved login to the exam home and its
 * subject tabs. It also downloads the question bank by finishing the download-manager request
 * itself over real HTTP. It reads the shown question of a practice or exam pager and taps its
 * options. Every wait runs on the paused main looper through idle or pass, so delayed moves and
 * the exam clock advance only when a test asks. After each test the local progress helpers cached
 * in a static map are closed and dropped.
 */
package com.galretix.dscp.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import com.dxy.xiaojialaile.R;
import com.galretix.dscp.exam.db.LocalExamDataBaseHelper;
import com.galretix.dscp.exam.db.entity.TExamQuestionItem;
import com.galretix.dscp.exam.ui.DatabaseDownloadActivity;
import com.galretix.dscp.exam.ui.PracticeHomeActivity;
import com.galretix.dscp.exam.widget.BasePracticeFragment;
import com.galretix.dscp.exam.widget.Subject1Fragment;
import com.galretix.dscp.ui.HomeScreens;
import com.galretix.dscp.ui.student.StudentHomeNewActivity;

/** The exam screens, from the exam home; the question bank comes from the backend through DownloadManager. */
public abstract class ExamTest extends HomeScreens {

	/**
	 * The local progress databases stay open in a static cache of the app; each test is a fresh start of the app,
	 * so they are closed as the process would end.
	 */
	@After
	public void closeLocalDatabases() throws Exception {
		// The cache is a private static field, so it is read by reflection and get is given null
		// for the instance.
		Field field = LocalExamDataBaseHelper.class.getDeclaredField("maps");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		Map<String, LocalExamDataBaseHelper> helpers = (Map<String, LocalExamDataBaseHelper>) field.get(null);
		// Each helper is closed before the map is emptied; clearing alone would leave open
		// databases behind for the next test.
		for (LocalExamDataBaseHelper helper : helpers.values()) {
			helper.close();
		}
		helpers.clear();
	}

	/** The exam home, as the student opens it from the home screen's grid (item 0, 练一练) after a saved login. */
	protected PracticeHomeActivity examHome() throws Exception {
		// Waiting for the student's name on the home screen means the login info has loaded before
		// the grid is tapped.
		final StudentHomeNewActivity student = startSavedLogin("2", "1001", "13800000001");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "张学员".equals(text(student, R.id.tv_stuHome_name));
			}
		});
		GridView grid = (GridView) student.findViewById(R.id.gv_stuHome);
		// The adapter builds a fresh view for position 0, and that view is passed as the clicked
		// item with position and id 0.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent next = nextStarted(student);
		// the student learns subject 2: the exam home opens on its tab
		assertEquals(1, next.getIntExtra("uiStatus", -1));
		// The intent is asserted before launch so that a wrong tab choice fails here, not on a
		// later screen.
		return launch(next);
	}

	/** The page of a subject tab (its fragment), after tapping the tab. */
	@SuppressWarnings("unchecked")
	protected static <T extends Fragment> T tab(PracticeHomeActivity home, int tabId, Class<T> page) {
		home.findViewById(tabId).performClick();
		// Running the looper lets the fragment transaction started by the tab click commit, so the
		// fragment shows up in the manager's list.
		idle();
		for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			// The class must match exactly, so a subclass of page is not accepted.
			if (fragment.getClass() == page) {
				return (T) fragment;
			}
		}
		throw new AssertionError(page.getSimpleName() + " not shown");
	}

	/** Taps an entry of a page and returns the screen it starts. */
	protected static <T extends Activity> T open(Fragment page, int entryId) throws Exception {
		// The page must already have its view, so it has to be an attached fragment such as one
		// returned by tab.
		page.getView().findViewById(entryId).performClick();
		return launch(nextStarted(page.getActivity()));
	}

	/** The exam home with the D1 bank downloaded through the download screen. */
	protected PracticeHomeActivity examHomeWithBank() throws Exception {
		PracticeHomeActivity home = examHome();
		// Without a local bank, the ordered-practice entry of subject 1 opens the download screen
		// rather than a practice.
		DatabaseDownloadActivity download = open(tab(home, R.id.layout_tab_subject1, Subject1Fragment.class),
				R.id.layout_ordered_practice);
		download.findViewById(R.id.btn_ok).performClick();
		assertEquals(200, completeDownload(download));
		// The download screen finishes itself once the completion broadcast reports success.
		assertTrue(download.isFinishing());
		return home;
	}

	/**
	 * The download manager's part, which Robolectric's does not do: fetches the enqueued download into its
	 * destination, marks it successful (or failed on an HTTP error) and announces that it completed. Returns the
	 * HTTP status.
	 */
	protected static int completeDownload(Activity activity) throws Exception {
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// The id is the one the download screen saved under downloadId; -1 is the fallback when
		// nothing was saved.
		long id = activity.getSharedPreferences("examPreferences", Context.MODE_PRIVATE).getLong("downloadId", -1);
		DownloadManager.Request request = shadowOf(manager).getRequest(id);
		ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
		// The file is fetched for real from the request's URI, which is served by the test
		// backend.
		HttpURLConnection connection = (HttpURLConnection) new URL(shadow.getUri().toString()).openConnection();
		int status = connection.getResponseCode();
		// Only 200 counts as success; any other status marks the download failed and writes no
		// file.
		if (status == 200) {
			File destination = new File(shadow.getDestination().getPath());
			// The destination's directory may not exist yet in the test's file system.
			destination.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(destination);
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the stream, which ends the loop; with a non-empty
			// buffer it never returns 0.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			// Total size and bytes so far are both set to the file length, so a query by the app
			// sees a complete download.
			shadow.setTotalSize(destination.length());
			shadow.setBytesSoFar(destination.length());
			shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		} else {
			shadow.setStatus(DownloadManager.STATUS_FAILED);
		}
		// The extra carries the same id, so the app's receiver can match the broadcast to its own
		// enqueued download.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		// The broadcast is delivered on the main looper, so the receiver only runs once the looper
		// is idled.
		idle();
		return status;
	}

	/** The question a practice or exam screen shows now. */
	protected static BasePracticeFragment question(Activity practice) {
		ViewPager pager = (ViewPager) practice.findViewById(R.id.viewpager);
		// This relies on the pager's adapter returning the fragment already shown for that
		// position, since that fragment's view is read.
		return (BasePracticeFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
	}

	/** Taps the first option of the shown question that is right (or wrong), and lets the screen move on. */
	protected static void answer(Activity practice, boolean right) {
		// Each option view carries its TExamQuestionItem as its tag, and that tag is what marks it
		// right or wrong.
		ViewGroup options = (ViewGroup) question(practice).getView().findViewById(R.id.layout_question_item_group);
		for (int i = 0; i < options.getChildCount(); i++) {
			TExamQuestionItem item = (TExamQuestionItem) options.getChildAt(i).getTag();
			// Comparing the two booleans picks the first option whose isCorrect is "1" when right
			// is true, and the first other option when it is false.
			if ("1".equals(item.isCorrect) == right) {
				options.getChildAt(i).performClick();
				// 400 ms of looper time lets the screen's delayed move to the next question run.
				pass(Duration.ofMillis(400));
				return;
			}
		}
		throw new AssertionError("no such option");
	}

	/** The tally of an answer card. */
	protected static String progress(Activity card) {
		return text(card, R.id.textview_progress).replaceAll("[\\s\u00a0]+", " ");
	}

	/** Taps the answer card button (the screens drop a second tap within 800 ms) and returns the card's intent. */
	protected static Intent tapCard(Activity practice) throws Exception {
		// This is a real sleep of 850 ms, 50 ms past the window, not looper time.
		Thread.sleep(850);
		practice.findViewById(R.id.btn_card).performClick();
		return nextStarted(practice);
	}

	protected static void idle() {
		// Runs every task already due on the main looper without moving its clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the given time pass on the main looper (delayed moves, the exam clock). */
	protected static void pass(Duration duration) {
		// Moves the looper clock forward by duration and runs each task that falls due on the way.
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}
}
