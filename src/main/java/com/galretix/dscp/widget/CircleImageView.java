/*
 * Lets the parent RoundImageView draw first, then strokes a white ring over its edge, with the
 * width given in dp and the ring kept inside the circle.
 */
package com.galretix.dscp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 带边框的圆形头像 (home screen head photo): a RoundImageView with a thin white ring drawn round the
 * circle.
 */
public class CircleImageView extends RoundImageView {

	/** Width of the ring, in dp. */
	private static final float BORDER_WIDTH_DP = 2f;

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context) {
		super(context);
		initBorder(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBorder(context);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBorder(context);
	}

	/**
	 * The stroke width is 2 dp turned into pixels, for example 6 px at density 3.
	 */
	private void initBorder(Context context) {
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(BORDER_WIDTH_DP
				* context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on the path, so pulling the radius in by half the width keeps the
		// whole ring inside: a 50 px radius with a 6 px stroke is drawn at 47 px and covers 44 to
		// 50.
		float radius = getRadius() - borderPaint.getStrokeWidth() / 2f;
		// When the radius is too small, no ring is drawn at all.
		if (radius > 0) {
			canvas.drawCircle(getCenterX(), getCenterY(), radius, borderPaint);
		}
	}
}
