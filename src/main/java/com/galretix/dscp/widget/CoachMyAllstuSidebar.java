/*
 * A vertical letter index. onDraw splits the padded height into 27 equal cells and
 * dispatchTouchEvent maps the finger's y onto the same cells, so both must use the same height and
 * LETTERS length. The shared chosen index links them: a touch sets it and calls invalidate, and
 * drawing colours and bolds that one cell.
 */
package com.galretix.dscp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 教练-我的学员-全部学员 字母索引条: the letters A to Z and "#" stacked down the view. Touching or
 * sliding over it tells the listener each time the letter under the finger changes; that letter
 * is drawn highlighted until the finger lifts.
 */
public class CoachMyAllstuSidebar extends View {

	/**
	 * Told the letter under the finger, e.g. "A", or "#" for names that start with no letter.
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z", "#" };

	/** Letter size, in sp. */
	private static final float TEXT_SIZE_SP = 12f;
	private static final int TEXT_COLOR = 0xFF666666;
	private static final int CHOSEN_COLOR = 0xFF3399FF;

	/**
	 * May stay null, and then touches only move the highlight.
	 */
	private OnTouchingLetterChangedListener listener;
	/** Index of the letter under the finger, -1 when not touched. */
	private int chosen = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CoachMyAllstuSidebar(Context context) {
		super(context);
		init(context);
	}

	public CoachMyAllstuSidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CoachMyAllstuSidebar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Uses scaledDensity, so the letters follow the user's font size setting.
		paint.setTextSize(TEXT_SIZE_SP * context.getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (height <= 0) {
			return;
		}
		// Example: 540 px of padded height gives 20 px per letter.
		float cellHeight = (float) height / LETTERS.length;
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		// Centres each letter vertically in its cell.
		float baseline = (cellHeight - paint.descent() - paint.ascent()) / 2f;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? CHOSEN_COLOR : TEXT_COLOR);
			paint.setFakeBoldText(i == chosen);
			canvas.drawText(LETTERS[i], x, getPaddingTop() + cellHeight * i + baseline, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Example: with no top padding and 540 px of height, y = 45 gives 45 / 540 * 27 = 2.25,
		// truncated to 2, which is "C". The cast truncates towards zero, so a touch up to one cell
		// above the top still reads as "A", while a touch below the bottom gives 27 or more and is
		// ignored.
		int index = height <= 0 ? -1
				: (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting the finger clears the highlight without telling the listener.
			chosen = -1;
			invalidate();
			break;
		default:
			// The listener fires only when the cell changes, not on every move inside one cell.
			if (index != chosen && index >= 0 && index < LETTERS.length) {
				chosen = index;
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[index]);
				}
				invalidate();
			}
			break;
		}
		// Always consuming the event and never calling super keeps the whole gesture here, so
		// onTouchEvent and any OnTouchListener never run.
		return true;
	}
}
