/*
 * Lists a student's complaints, each row showing when and what was complained about, its handling
 * status and, when there is one, the reply. Views are cached in a ComplainViewHolder kept as the
 * row's tag, so each optional part has its visibility set in both branches on every bind. Times go
 * through DateFormatUtils.formatShortDateTime, and an empty string for item, content or answer
 * hides the matching view.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretix.dscp.model.StudentComplainItem;
import com.galretix.dscp.util.DateFormatUtils;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看投诉的列表适配器
 * 
 */
public final class StudentComplainAdapter extends BaseAdapter {

	private Context context = null;
	private List<StudentComplainItem> complains = new ArrayList<StudentComplainItem>(); // 显示的信息列表

	/**
	 * The list is kept by reference; rows follow its contents after notifyDataSetChanged.
	 */
	public StudentComplainAdapter(Context ctx,
			List<StudentComplainItem> complainInfos) {
		context = ctx;
		complains = complainInfos;
	}

	@Override
	public int getCount() {
		return complains.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {

		// The holder is built and its views looked up only when a row is inflated; recycled rows
		// reuse it from the tag.
		ComplainViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_fragment_new_complain, null);
			holder = new ComplainViewHolder(this);

			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_complain_time);
			holder.itemText = (TextView) convertView
					.findViewById(R.id.tv_complain_content_item);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.tv_complain_content);
			holder.answerTimeText = (TextView) convertView
					.findViewById(R.id.tv_complain_answer_time);
			holder.answerContentText = (TextView) convertView
					.findViewById(R.id.tv_complain_answer_content);
			holder.manageText = (TextView) convertView
					.findViewById(R.id.tv_complain_manage);
			holder.answerLayout = (LinearLayout) convertView
					.findViewById(R.id.lv_coach_complain_answer);

			convertView.setTag(holder);
		} else {
			holder = (ComplainViewHolder) convertView.getTag();
		}

		StudentComplainItem info = complains.get(position);
		info.toString();
		holder.manageText.setText(info.getComplainManage());
		holder.timeText.setText(DateFormatUtils.formatShortDateTime(info
				.getComplainTime()));
		// Only the empty string hides the item line; a null value fails equals, so the view stays
		// visible with setText(null).
		if ("".equals(info.getComplainItem())) {
			holder.itemText.setVisibility(View.GONE);
		} else {
			holder.itemText.setVisibility(View.VISIBLE);
			holder.itemText.setText(info.getComplainItem());
		}
		// Content follows the same rule as the item line: hidden only for the empty string,
		// otherwise shown and set.
		if ("".equals(info.getComplainContent())) {
			holder.contentText.setVisibility(View.GONE);
		} else {
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(info.getComplainContent());
		}

		// The answer layout is hidden when there is no answer and shown again otherwise, since
		// rows are recycled.
		if ("".equals(info.getAnswerContent())) {
			holder.answerLayout.setVisibility(View.GONE);
		} else {
			holder.answerLayout.setVisibility(View.VISIBLE);
			// When there is no answer only the layout is hidden, so this branch sets its child
			// views visible again each time a reply is shown.
			holder.answerTimeText.setVisibility(View.VISIBLE);
			holder.answerTimeText.setText(DateFormatUtils.formatShortDateTime(info
					.getAnswerTime()));
			holder.answerContentText.setVisibility(View.VISIBLE);
			holder.answerContentText.setText(info.getAnswerContent());
		}

		return convertView;
	}
}
