/*
 * Caches the label of one drop-down row for NewStuBookManageSpinnerAdapter, filled right after
 * inflation.
 */
package com.galretix.dscp.ui.student.adapter;

import android.widget.TextView;

final class SpinnerViewHolder {
	final NewStuBookManageSpinnerAdapter adapter;
    TextView labelText;

	SpinnerViewHolder(NewStuBookManageSpinnerAdapter adapter) {
		this.adapter = adapter;
		labelText = null;
	}
}
