/*
 * Shows ranking records as rows with rank, name, time taken, score and a sex icon. The constructor
 * keeps the given list and fills a map from sex text to drawable. getView binds one record per row
 * and reuses views through RankingListViewHolder.
 */
package com.galretix.dscp.exam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.lib.core.util.StringUtil;
import com.galretix.dscp.exam.model.RankingListVO;
import com.dxy.xiaojialaile.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingListAdapter extends BaseAdapter {
	private List<RankingListVO> m_records;
	/**
	 * Keys are the sex values as stored on RankingListVO ("男" and "女"), and any other value,
	 * including null, hides the icon.
	 */
	private Map<String, Integer> sexMap = new HashMap<String, Integer>();

	private Context m_context;
	private LayoutInflater layoutInflater;

	public RankingListAdapter(Context context, List<RankingListVO> records) {
		this.m_records = records;
		this.m_context = context;
		layoutInflater = LayoutInflater.from(context);

		sexMap.put("男", R.drawable.exam_ranking_list_pic_man);
		sexMap.put("女", R.drawable.exam_ranking_list_pic_woman);
	}

	@Override
	public int getCount() {
		return m_records.size();
	}

	@Override
	public RankingListVO getItem(int index) {
		return m_records.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		RankingListViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.exam_ranking_list_item, null);
			holder = new RankingListViewHolder();
			holder.textview_index = (TextView) convertView
					.findViewById(R.id.textView_index);
			holder.textview_name = (TextView) convertView
					.findViewById(R.id.textView_name);
			holder.textview_time = (TextView) convertView
					.findViewById(R.id.textview_time);
			holder.textview_score = (TextView) convertView
					.findViewById(R.id.textview_score);
			holder.imageview_sex = (ImageView) convertView
					.findViewById(R.id.imageview_sex);
			convertView.setTag(holder);
		} else {
			holder = (RankingListViewHolder) convertView.getTag();
		}

		RankingListVO rankingItem = getItem(index);
		// 序号
		String txt = new StringBuilder(String.valueOf(rankingItem.getIndex())).toString();
		holder.textview_index.setText(txt);

		// 姓名
		holder.textview_name.setText(StringUtil.nullToEmpty(rankingItem.getName()));

		// 耗时
		holder.textview_time.setText(StringUtil.nullToEmpty(rankingItem.getTimeLeng()));

		// 分数
		txt = new StringBuilder(String.valueOf(rankingItem.getScore())).append("分")
				.toString();
		// The score gets the suffix 分, so 86 shows as 86分.
		holder.textview_score.setText(txt);

		// 性别图标
		Integer sex = sexMap.get(rankingItem.getSex());
		// Visibility is set on both branches because rows are recycled and may carry the previous
		// record's state. INVISIBLE keeps the icon's space in the layout.
		if (sex == null) {
			holder.imageview_sex.setVisibility(View.INVISIBLE);
		} else {
			holder.imageview_sex.setVisibility(View.VISIBLE);
			holder.imageview_sex.setImageDrawable(m_context.getResources()
					.getDrawable(sex));
		}

		return convertView;
	}

}
