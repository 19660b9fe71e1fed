/*
 * Base of the student and coach booking tests. A fresh backend is started before each test, and
 * the saved coach login is opened through the splash. There are helpers to look up slots and live
 * orders in the backend's booking data. Others find views, rows and texts on screens, scrolling
 * lists when needed, and drive taps, pull-to-refresh and pull-up loads. Waits go through
 * waitUntil, so finding a row can scroll the screen again on each poll.
 */
package com.galretix.dscp.ui;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dxy.xiaojialaile.R;
import com.galretix.dscp.AppTest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ui.coach.CoachNewHomeActivity;
import com.galretix.dscp.ui.welcome.SplashActivity;

import backend.BackendServer;

/** Base of the booking tests (student and coach): a fresh backend for each test, and finding things on screens. */
public abstract class BookingAppTest extends AppTest {

	@Before
	public void freshBackend() throws Exception {
		// The shared backend is stopped and replaced, so data changed by one test does not carry
		// over to the next.
		backend.stop();
		backend = BackendServer.start();
	}

	/** Saved coach login: the splash opens the home, which loads the coach's info. */
	public static CoachNewHomeActivity coachHome() throws Exception {
		// commit writes the preferences synchronously, so they are in place before the splash
		// reads the saved login.
		prefs().edit().putInt("loginAppType", 0).putString("rolecode", "1").putString("id", "2001").commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		CoachNewHomeActivity home = launch(nextStarted(splash));
		// The home counts as ready only once the coach's personal info has been loaded into the
		// application.
		waitUntil(() -> DSCPApplication.getInstance().getPersonalInfo() != null);
		return home;
	}

	/** What a cell of the coach home's grid starts. */
	public static Intent fromCoachHome(int cell) throws Exception {
		CoachNewHomeActivity home = coachHome();
		GridView grid = (GridView) home.findViewById(R.id.gv_coachHome);
		// The cell index is used as both position and id of the clicked item.
		grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
		return nextStarted(home);
	}

	public static <T extends Activity> T openFromCoachHome(int cell) throws Exception {
		return launch(fromCoachHome(cell));
	}

	/** The booking data set the backend works on. */
	public static JSONObject booking() {
		return backend.data().getJSONObject("booking");
	}

	/**
	 * Gives null when no slot has that id.
	 */
	public static JSONObject slot(int id) {
		JSONArray slots = booking().getJSONArray("slots");
		for (int i = 0; i < slots.size(); i++) {
			if (slots.getJSONObject(i).getIntValue("id") == id) {
				return slots.getJSONObject(i);
			}
		}
		return null;
	}

	/** The booked orders on a slot, as the backend stores them. */
	public static int booked(int slotId) {
		JSONArray orders = booking().getJSONArray("orders");
		int count = 0;
		for (int i = 0; i < orders.size(); i++) {
			JSONObject order = orders.getJSONObject(i);
			// Orders marked cancelled are not counted.
			count += order.getIntValue("slotId") == slotId && !order.getBooleanValue("cancelled") ? 1 : 0;
		}
		return count;
	}

	public static String text(View root, int id) {
		// The view with that id must be a TextView, or the cast fails.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The shown views under root with the given id. */
	public static List<View> views(View root, int id) {
		List<View> found = new ArrayList<View>();
		// isShown is true only if the view and all its ancestors are visible, so views in hidden
		// parts are left out.
		if (root.getId() == id && root.isShown()) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return found;
	}

	/**
	 * The list row (else the parent) of the shown view with the given id and text, once it is there; the
	 * screen's lists are scrolled a row at a time to bring it into view.
	 */
	public static View row(final Activity activity, final int id, final String text) throws Exception {
		// A one-element array holds the result because the lambda cannot assign a local variable.
		final View[] row = new View[1];
		View root = activity.getWindow().getDecorView();
		waitUntil(() -> {
			// Every poll scans the whole screen again, and the last match found wins.
			for (View v : views(root, id)) {
				if (text.equals(((TextView) v).getText().toString())) {
					row[0] = item(v);
				}
			}
			if (row[0] == null) {
				// When nothing matched, each list is scrolled one row before the next poll.
				scroll(root);
			}
			return row[0] != null;
		});
		return row[0];
	}

	private static View item(View v) {
		// Walks up to the view whose parent is an AdapterView, which is the row; with no
		// AdapterView above it, the direct parent is returned.
		for (View up = v; up.getParent() instanceof View; up = (View) up.getParent()) {
			if (up.getParent() instanceof AdapterView) {
				return up;
			}
		}
		return (View) v.getParent();
	}

	private static void scroll(View v) {
		// Lists with one item or none are skipped; a list at its end goes back to the top, so
		// repeated polls cycle through all rows.
		if (v instanceof ListView && ((ListView) v).getCount() > 1) {
			ListView list = (ListView) v;
			boolean atEnd = list.getLastVisiblePosition() >= list.getCount() - 1;
			list.setSelection(atEnd ? 0 : list.getFirstVisiblePosition() + 1);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				scroll(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	/** Each row of a list (no header or footer) as its adapter draws it, whether scrolled into view or not. */
	public static List<View> rows(ListView list) {
		List<View> rows = new ArrayList<View>();
		// A list's adapter counts headers and footers too; with 1 header, 3 rows and 1 footer the
		// count is 5, end is 4 and positions 1 to 3 are drawn.
		int end = list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
		// A list that is not shown gives no rows.
		for (int i = list.getHeaderViewsCount(); list.isShown() && i < end; i++) {
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	/** Taps a control that, as the app does, ignores a second tap within a second. */
	public static void tap(View control) throws Exception {
		// A real sleep of one second passes the app's window.
		Thread.sleep(1000);
		// performClick is true only when a click listener ran, so a control with none fails here.
		assertTrue(control.performClick());
	}

	/** Pull down on a refresh layout: the refresh the app registered on it runs. */
	public static void pullDown(SwipeRefreshLayout layout) throws Exception {
		// The listener is a private field of SwipeRefreshLayout and is called directly, without
		// any gesture or spinner.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
	}

	/** Scrolls a refresh layout's list to its end and pulls up past it: it asks for more. */
	public static void pullUp(ViewGroup layout) throws Exception {
		// The list is expected to be the layout's last child.
		ListView list = (ListView) layout.getChildAt(layout.getChildCount() - 1);
		waitUntil(() -> {
			// Scrolls by a list height on each poll until the list cannot scroll further down.
			list.scrollListBy(list.getHeight());
			return !list.canScrollVertically(1);
		});
		// The drag runs from the bottom edge up in 20-pixel steps, all with the same time; at
		// height 101 the moves are at 100, 80, 60, 40 and 20, and the release is at 1.
		float bottom = layout.getHeight() - 1, top = 1;
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, bottom, 0));
		for (float y = bottom; y >= top; y -= 20) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, top, 0));
	}

	public static void waitForToast(String text) throws Exception {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static long day(int offset) {
		// Midnight at the start of today plus offset days in the system zone, as epoch
		// milliseconds.
		return LocalDate.now().plusDays(offset).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}
}
