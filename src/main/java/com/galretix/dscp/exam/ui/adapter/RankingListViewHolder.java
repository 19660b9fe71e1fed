/*
 * Caches the five views of one ranking row so getView can skip findViewById on reused rows.
 */
package com.galretix.dscp.exam.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RankingListViewHolder {
	public TextView textview_index;
	public TextView textview_name;
	public TextView textview_score;
	public TextView textview_time;
	public ImageView imageview_sex;
}
