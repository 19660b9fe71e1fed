/*
 * Builds one selectable row by inflating its layout into itself and filling the icon, title,
 * description and mark from the XML attributes. The checked flag lives in the row: setChecked
 * updates the mark and then tells the single listener, which PayRadioGroup installs when the row
 * is added to it. A tap runs performClick, then toggle, then setChecked(true), so the group hears
 * of it through that listener.
 */
package com.galretix.dscp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dxy.xiaojialaile.R;

/**
 * 支付方式选项: one row of a PayRadioGroup with the payment icon, its name, a line of description
 * and a radio mark on the right. A tap checks it; the group then unchecks the others. In XML the
 * row is set with payIcon, payTitle, payDesc and payChecked.
 */
public class PayRadioPurified extends LinearLayout implements Checkable {

	/** Told by the row when its checked state changes; the group listens. */
	interface OnCheckedStateChangeListener {
		void onCheckedStateChanged(PayRadioPurified option, boolean checked);
	}

	private static final int CHECKED_IMAGE = android.R.drawable.radiobutton_on_background;
	private static final int UNCHECKED_IMAGE = android.R.drawable.radiobutton_off_background;

	private ImageView iconView;
	private TextView titleView;
	private TextView descView;
	private ImageView checkView;
	private boolean checked;
	private OnCheckedStateChangeListener checkedStateListener;

	public PayRadioPurified(Context context) {
		this(context, null);
	}

	public PayRadioPurified(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// Clickable, so taps reach performClick even when no OnClickListener is set.
		setClickable(true);
		// attachToRoot is true, so the layout's views become this row's children and the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.widget_pay_radio_purified, this, true);
		iconView = (ImageView) findViewById(R.id.iv_pay_radio_icon);
		titleView = (TextView) findViewById(R.id.tv_pay_radio_title);
		descView = (TextView) findViewById(R.id.tv_pay_radio_desc);
		checkView = (ImageView) findViewById(R.id.iv_pay_radio_check);

		boolean initiallyChecked = false;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PayRadioPurified);
			int icon = a.getResourceId(R.styleable.PayRadioPurified_payIcon, 0);
			// A resource id of 0 means no payIcon was given, and the icon is then removed from the
			// line.
			if (icon != 0) {
				iconView.setImageResource(icon);
			} else {
				iconView.setVisibility(View.GONE);
			}
			titleView.setText(a.getString(R.styleable.PayRadioPurified_payTitle));
			setTextDesc(a.getString(R.styleable.PayRadioPurified_payDesc));
			initiallyChecked = a.getBoolean(R.styleable.PayRadioPurified_payChecked, false);
			a.recycle();
		} else {
			iconView.setVisibility(View.GONE);
			setTextDesc(null);
		}
		// Set directly rather than through setChecked, so no listener is called during
		// construction.
		checked = initiallyChecked;
		checkView.setImageResource(checked ? CHECKED_IMAGE : UNCHECKED_IMAGE);
	}

	/**
	 * 设置说明文字, e.g. that the balance is too low; null or empty hides the line.
	 */
	public void setTextDesc(String desc) {
		descView.setText(desc);
		descView.setVisibility(desc == null || desc.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Shows the radio mark as checked when checkedId is this row's id, unchecked otherwise.
	 */
	public void setChangeImg(int checkedId) {
		// Only the mark changes; the checked flag and the group's choice stay as they are.
		checkView.setImageResource(checkedId == getId() ? CHECKED_IMAGE : UNCHECKED_IMAGE);
	}

	@Override
	public void setChecked(boolean checked) {
		// An unchanged state returns early, so the listener only hears real changes.
		if (this.checked == checked) {
			return;
		}
		this.checked = checked;
		checkView.setImageResource(checked ? CHECKED_IMAGE : UNCHECKED_IMAGE);
		if (checkedStateListener != null) {
			checkedStateListener.onCheckedStateChanged(this, checked);
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	/**
	 * Like a radio button, a checked row stays checked when tapped again.
	 */
	@Override
	public void toggle() {
		if (!checked) {
			setChecked(true);
		}
	}

	@Override
	public boolean performClick() {
		// The state changes before super.performClick, so an OnClickListener already sees the new
		// state.
		toggle();
		return super.performClick();
	}

	void setOnCheckedStateChangeListener(OnCheckedStateChangeListener listener) {
		this.checkedStateListener = listener;
	}
}
