/*
 * List adapter that shows one complaint per row from a list it shares with its caller, recycling
 * row views and cleaning up the time and text the server sends before they are shown.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.dscp.model.StudentComplainItem;
import com.galretix.dscp.util.DateFormatUtils;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 学员查看教练信息中投诉列表的适配器<br>
 * 每行显示投诉时间和投诉内容（ComplainListFragment从student/findComplain读出的comCreateTime、
 * comDescription）。时间为毫秒数时格式化为“月-日 时:分”，否则原样显示。
 */
public final class ComplainListAdapter extends BaseAdapter {
	private Context context = null;
	private List<StudentComplainItem> complains = new ArrayList<StudentComplainItem>();

	/**
	 * 列表按引用保存，片段清空或追加后调用notifyDataSetChanged即可。
	 */
	public ComplainListAdapter(Context context, List<StudentComplainItem> complains) {
		this.context = context;
		this.complains = complains;
	}

	@Override
	public int getCount() {
		return complains.size();
	}

	@Override
	public Object getItem(int position) {
		return complains.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change whenever the list is cleared or items are
		// inserted.
		return position;
	}

	/** 毫秒数格式化为日期时间，其余文本原样返回，"null"视为空 */
	private static String formatTime(String time) {
		// Example: "1500000000000" is all digits, so it is read as epoch milliseconds and
		// formatted; "10:30" has a colon and is shown unchanged; an empty string fails the digit
		// test and is returned as it is.
		if (time == null || "null".equals(time)) {
			return "";
		}
		if (time.matches("\\d+")) {
			return DateFormatUtils.formatShortDateTime(new Date(Long.parseLong(time)));
		}
		return time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView timeText;
		TextView contentText;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_student_coach_complain, null);
			timeText = (TextView) convertView.findViewById(R.id.tv_stu_coach_complain_time);
			contentText = (TextView) convertView.findViewById(R.id.tv_stu_coach_complain_content);
			// The two TextViews are kept as an array in the tag, with the time at index 0 and the
			// content at index 1; the else branch reads them back in that order.
			convertView.setTag(new TextView[] { timeText, contentText });
		} else {
			TextView[] views = (TextView[]) convertView.getTag();
			timeText = views[0];
			contentText = views[1];
		}
		StudentComplainItem item = complains.get(position);
		timeText.setText(formatTime(item.getStuComCreateTime()));
		String content = item.getStuComDescription();
		// The literal text "null" from the server shows as a blank row body.
		contentText.setText("null".equals(content) ? "" : content);
		return convertView;
	}
}
