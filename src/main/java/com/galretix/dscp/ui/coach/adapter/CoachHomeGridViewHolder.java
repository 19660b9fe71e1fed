/*
 * Keeps a grid cell's label and badge views so CoachHomeGridAdapter can rebind recycled cells.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.widget.TextView;

final class CoachHomeGridViewHolder {
	public TextView labelText;
	TextView badgeText;

	final CoachHomeGridAdapter adapter;

	CoachHomeGridViewHolder(CoachHomeGridAdapter adapter) {
		this.adapter = adapter;

	}
}
