/*
 * Caches a history row's three text views together with the record last bound to that row.
 */
package com.galretix.dscp.exam.ui.adapter;

import android.widget.TextView;

import com.galretix.dscp.exam.db.entity.TLSimulatedExamRecord;

class TestHistoryViewHolder {
	public TextView textview_test_icon;
	public TextView textview_test_score;
	public TextView textview_test_date;
	public TLSimulatedExamRecord record;
}
