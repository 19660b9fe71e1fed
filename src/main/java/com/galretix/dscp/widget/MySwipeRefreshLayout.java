/*
 * Extends SwipeRefreshLayout with a load-more gesture that dispatchTouchEvent watches: a pull up
 * past the touch slop while the content is at its end, released far enough, calls onLoad. Refresh
 * is blocked by refusing interception, touch and nested scrolls whenever Mode forbids it. The
 * loading flag is shared state: startLoad sets it and the caller clears it, and while it is set it
 * blocks new loads and makes dispatchDraw cycle the bottom bar through bottomColors.
 */
package com.galretix.dscp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 下拉刷新、上拉加载: a SwipeRefreshLayout that also loads more. Pulling down at the top of the
 * list calls OnRefreshListener.onRefresh (the inherited behaviour); pulling up at the end of the
 * list and letting go calls OnLoadListener.onLoad, while a coloured bar runs along the bottom edge
 * until the caller ends it with setLoading(false). Mode says which of the two pulls are on.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

	/**
	 * Which pulls the layout answers: from the start (top, refresh), from the end (bottom, load),
	 * both, or none.
	 */
	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH, DISABLED;

		boolean permitsPullToRefresh() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullToLoad() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** 下拉刷新 */
	public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
	}

	/** 上拉加载更多 */
	public interface OnLoadListener {
		void onLoad();
	}

	/** Height of the bottom loading bar, in dp. */
	private static final int LOAD_BAR_HEIGHT_DP = 4;
	/** How far (dp) the finger must travel up at the end of the list to start a load. */
	private static final int LOAD_TRIGGER_DISTANCE_DP = 48;
	/** How long (ms) each colour of the loading bar is shown. */
	private static final long LOAD_COLOR_STEP_MS = 300;

	/**
	 * The default allows refresh only, and load more stays off until setMode allows it.
	 */
	private Mode mode = Mode.PULL_FROM_START;
	private OnLoadListener loadListener;
	private boolean loading;
	/**
	 * Start time of the current load, from which dispatchDraw counts colour steps.
	 */
	private long loadStartTime;
	private int[] bottomColors = new int[] { 0xFF33B5E5 };

	/** The spinner view SwipeRefreshLayout adds to itself; every other child is the content. */
	private final View progressCircle;
	private final int touchSlop;
	private final float density;
	private final Paint loadBarPaint = new Paint();

	private float downY;
	/**
	 * Latches to true once an upward move passes the slop while a load is possible; it is reset on
	 * every down, up and cancel.
	 */
	private boolean pullingUp;

	public MySwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// SwipeRefreshLayout adds its spinner in its constructor, before any child from XML.
		progressCircle = getChildCount() > 0 ? getChildAt(0) : null;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		density = context.getResources().getDisplayMetrics().density;
		loadBarPaint.setStyle(Paint.Style.FILL);
		setWillNotDraw(false);
	}

	public void setMode(Mode mode) {
		// Null is taken as DISABLED, so getMode never returns null.
		this.mode = mode == null ? Mode.DISABLED : mode;
	}

	public Mode getMode() {
		return mode;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.loadListener = listener;
	}

	/**
	 * Colours of the bottom loading bar, shown one after another while loading.
	 */
	public void setColorSchemeResourcesBottom(int... colorResIds) {
		// Null or empty input keeps the colours already set.
		if (colorResIds == null || colorResIds.length == 0) {
			return;
		}
		int[] colors = new int[colorResIds.length];
		for (int i = 0; i < colorResIds.length; i++) {
			colors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
		}
		bottomColors = colors;
		invalidate();
	}

	/**
	 * Shows (true) or ends (false) the bottom loading state. The layout sets it to true itself
	 * before calling onLoad; the caller sets it back to false when the page has arrived.
	 */
	public void setLoading(boolean loading) {
		// A repeated true does not restart the colour cycle.
		if (this.loading == loading) {
			return;
		}
		this.loading = loading;
		if (loading) {
			loadStartTime = System.currentTimeMillis();
		}
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With refresh off, children keep the gesture, and dispatchTouchEvent still watches it for
		// a pull up.
		if (!mode.permitsPullToRefresh()) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mode.permitsPullToRefresh()) {
			// Nothing to drag down; keep the gesture only so a pull up can still be seen.
			return isEnabled() && mode.permitsPullToLoad();
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
		// Refusing nested scrolls stops a nested-scrolling child from pulling the spinner down
		// when refresh is off.
		return mode.permitsPullToRefresh()
				&& super.onStartNestedScroll(child, target, nestedScrollAxes);
	}

	/**
	 * Watches every gesture for a pull up past the end of the content, whoever handles it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullingUp = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: with a 24 px slop, a down at y 800 and a move to 770 is 30 px up, more than
			// 24, so the pull latches if the content is at its end.
			if (!pullingUp && downY - ev.getY() > touchSlop && canPullToLoad()) {
				pullingUp = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// Example: at density 2 the trigger is 96 px; a down at 800 and an up at 690 is 110
			// px, which is enough. The conditions are checked again because a refresh or a load
			// may have started in the meantime.
			if (pullingUp && downY - ev.getY() >= LOAD_TRIGGER_DISTANCE_DP * density
					&& canPullToLoad()) {
				startLoad();
			}
			pullingUp = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			pullingUp = false;
			break;
		default:
			break;
		}
		// Always passed on, so normal touch handling still runs.
		return super.dispatchTouchEvent(ev);
	}

	private boolean canPullToLoad() {
		// A load is possible only with a listener, no load or refresh running, and the content at
		// its end.
		return isEnabled() && mode.permitsPullToLoad() && loadListener != null
				&& !loading && !isRefreshing() && !canContentScrollDown();
	}

	private void startLoad() {
		// The flag is set before onLoad, so a listener that finishes at once can call
		// setLoading(false) inside it.
		setLoading(true);
		loadListener.onLoad();
	}

	/**
	 * True while the content can still scroll towards its end, i.e. the end is not reached.
	 */
	private boolean canContentScrollDown() {
		View content = getContent();
		// A missing content child counts as already at its end.
		return content != null && content.canScrollVertically(1);
	}

	private View getContent() {
		// The first child that is not the spinner is taken as the content.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != progressCircle) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Once loading is false no redraw is posted, so the bar is gone at the next draw and the
		// cycle stops.
		if (loading && bottomColors.length > 0) {
			long elapsed = System.currentTimeMillis() - loadStartTime;
			// Example: 1000 ms into a load with two colours gives 1000 / 300 = 3 steps and 3 % 2 =
			// 1, so the second colour is used.
			int index = (int) ((elapsed / LOAD_COLOR_STEP_MS) % bottomColors.length);
			loadBarPaint.setColor(bottomColors[index]);
			// The height is rounded but kept at 1 px or more; 4 dp is 3 px at density 0.75.
			int barHeight = Math.max(1, Math.round(LOAD_BAR_HEIGHT_DP * density));
			canvas.drawRect(0, getHeight() - barHeight, getWidth(), getHeight(), loadBarPaint);
			// Keeps the colours cycling while the load lasts.
			postInvalidateDelayed(LOAD_COLOR_STEP_MS);
		}
	}
}
