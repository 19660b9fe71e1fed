/*
 * Caches the photo, the five text views and the rating bar of one coach row, so getView can reuse
 * a recycled row without fresh lookups.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class CoachViewHolder {
	
	CoachViewHolder(CoachListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public ImageView photoView;
	public TextView nameView;
	public TextView infoView;
	public TextView studentNumView;
	public TextView bookRateView;
	public RatingBar ratingBar;
	public TextView countView;
	
	final CoachListAdapter adapter;
}
