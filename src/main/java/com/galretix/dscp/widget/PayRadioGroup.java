/*
 * Keeps one checked id for its PayRadioPurified rows, which a hierarchy listener hooks as each row
 * is added and unhooks as it is removed. A row's own state change reaches childListener, which
 * unchecks the previous row through uncheckCurrent and then records and reports the new id through
 * setCheckedId. protectFromCheckedChange guards the one call where the group changes a row itself,
 * so that change is not handled a second time.
 */
package com.galretix.dscp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 支付方式单选组: a vertical list of PayRadioPurified rows of which at most one is checked, like a
 * RadioGroup. Checking a row, by a tap or by setChecked(true), unchecks the one checked before and
 * tells the OnCheckedChangeListener the new row's id.
 */
public class PayRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(PayRadioGroup group, int checkedId);
	}

	private int checkedId = View.NO_ID;
	/** Set while the group itself unchecks a row, so that change is not taken as the user's. */
	private boolean protectFromCheckedChange;
	private OnCheckedChangeListener onCheckedChangeListener;

	private final PayRadioPurified.OnCheckedStateChangeListener childListener =
			new PayRadioPurified.OnCheckedStateChangeListener() {
		@Override
		public void onCheckedStateChanged(PayRadioPurified option, boolean checked) {
			if (protectFromCheckedChange) {
				return;
			}
			// Example: row 1 is checked and row 2 is tapped. Row 1 is unchecked quietly, checkedId
			// becomes 2, and the listener gets 2.
			if (checked) {
				uncheckCurrent(option.getId());
				setCheckedId(option.getId());
			} else if (option.getId() == checkedId) {
				setCheckedId(View.NO_ID);
			}
		}
	};

	public PayRadioGroup(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// Field initializers run before this body, so hierarchyListener is already set and catches
		// every row inflated afterwards.
		super.setOnHierarchyChangeListener(hierarchyListener);
	}

	public PayRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		super.setOnHierarchyChangeListener(hierarchyListener);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.onCheckedChangeListener = listener;
	}

	/**
	 * Id of the checked row, or View.NO_ID (-1) when none is checked.
	 */
	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	/**
	 * Rows are tied to the group as they are added; each needs its own id.
	 */
	private final OnHierarchyChangeListener hierarchyListener = new OnHierarchyChangeListener() {
		@Override
		public void onChildViewAdded(View parent, View child) {
			if (parent == PayRadioGroup.this && child instanceof PayRadioPurified) {
				PayRadioPurified option = (PayRadioPurified) child;
				option.setOnCheckedStateChangeListener(childListener);
				// A row checked in XML becomes the group's choice, the last one winning.
				if (option.isChecked()) {
					uncheckCurrent(option.getId());
					// Set without setCheckedId, so rows checked in XML never call the change
					// listener.
					checkedId = option.getId();
				}
			}
		}

		@Override
		public void onChildViewRemoved(View parent, View child) {
			if (parent == PayRadioGroup.this && child instanceof PayRadioPurified) {
				((PayRadioPurified) child).setOnCheckedStateChangeListener(null);
				// When the checked row is removed, no row is chosen any more, and the listener is
				// not told.
				if (child.getId() == checkedId) {
					checkedId = View.NO_ID;
				}
			}
		}
	};

	private void uncheckCurrent(int newId) {
		// There is nothing to uncheck when no row is checked or when the newly checked row is
		// already the current one.
		if (checkedId == View.NO_ID || checkedId == newId) {
			return;
		}
		View current = findViewById(checkedId);
		if (current instanceof PayRadioPurified) {
			protectFromCheckedChange = true;
			((PayRadioPurified) current).setChecked(false);
			protectFromCheckedChange = false;
		}
	}

	private void setCheckedId(int id) {
		checkedId = id;
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged(this, id);
		}
	}
}
