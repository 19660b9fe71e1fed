/*
 * Clips the ImageView's drawing to a circle kept in clipPath. onSizeChanged rebuilds the circle
 * from the padded content box, and onDraw applies it around the normal drawing.
 */
package com.galretix.dscp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: an ImageView whose picture is cut to the largest circle that fits the view. Everything
 * else (setImageResource, setImageBitmap, setImageURI, scale type) is the ImageView's own.
 */
public class RoundImageView extends ImageView {

	private final Path clipPath = new Path();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		clipPath.reset();
		clipPath.addCircle(getCenterX(), getCenterY(), getRadius(), Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The canvas is saved and restored so the clip covers only the image, not what is drawn
		// after onDraw on the same canvas.
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}

	/** Centre of the circle, inside the padding. */
	float getCenterX() {
		return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
	}

	float getCenterY() {
		return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
	}

	/** Radius of the largest circle inside the padding. */
	float getRadius() {
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// Example: a 100×80 view with padding 10 on every side gives an 80×60 box, radius 30 and
		// centre (50, 40). Padding larger than the view gives radius 0.
		return Math.max(0, Math.min(w, h)) / 2f;
	}
}
