/*
 * Lists simulated exam records, one row each with a sequence number, the score, and a line
 * combining time taken and exam date. The record list is given at construction and read as is.
 * getView reuses row views through TestHistoryViewHolder and stores the bound record on the
 * holder.
 */
package com.galretix.dscp.exam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.dscp.exam.db.entity.TLSimulatedExamRecord;
import com.dxy.xiaojialaile.R;

import java.util.List;

public class TestHistoryAdapter extends BaseAdapter {
	private static final String S_SEX_FEMALE = "000001-0003";
	private List<TLSimulatedExamRecord> m_records;
	private LayoutInflater layoutInflater;

	public TestHistoryAdapter(Context context,
			List<TLSimulatedExamRecord> records) {
		this.m_records = records;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return m_records.size();
	}

	@Override
	public TLSimulatedExamRecord getItem(int index) {
		return m_records.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		TestHistoryViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.exam_list_test_history, null);
			holder = new TestHistoryViewHolder();
			holder.textview_test_icon = (TextView) convertView
					.findViewById(R.id.textview_test_icon);
			holder.textview_test_score = (TextView) convertView
					.findViewById(R.id.textview_test_score);
			holder.textview_test_date = (TextView) convertView
					.findViewById(R.id.textview_test_date);
			convertView.setTag(holder);
		} else {
			holder = (TestHistoryViewHolder) convertView.getTag();
		}

		TLSimulatedExamRecord record = getItem(index);
		// Kept on the holder so the row's tag gives access to the record the row currently shows.
		holder.record = record;

		// Sequence numbers are one-based row positions, not a stored field.
		String icon = new StringBuilder(String.valueOf(index + 1)).toString();
		holder.textview_test_icon.setText(icon);
		String text = new StringBuilder(String.valueOf(holder.record
				.getExamScore())).append(" 分").toString();
		holder.textview_test_score.setText(text);

		// Both values are formatted with %s, so a null duration or date shows as the text null.
		String durationText = String.format("用时 %s    %s", record.getDuration(),
				record.getExamDate());
		holder.textview_test_date.setText(durationText);
		return convertView;
	}

}
