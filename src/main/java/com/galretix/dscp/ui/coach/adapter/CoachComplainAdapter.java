/*
 * Shows a list of complaints, one row per item of the supplied list in its given order. Each row
 * shows the complaint time, text, item and handling text, plus an answer block with answer time
 * and text. The text, the item and the answer block are each hidden when their value is exactly
 * the empty string. Child views are cached in a CoachComplainViewHolder stored as the row's tag
 * and reused for recycled rows.
 */
package com.galretix.dscp.ui.coach.adapter;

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

public final class CoachComplainAdapter extends BaseAdapter{
	
	/**
	 * The default empty list is replaced by the constructor's argument, which is held by
	 * reference, so changes to that list appear once the list view refreshes.
	 */
	private List<StudentComplainItem> complains = new ArrayList<StudentComplainItem>();
	private Context context;

	public CoachComplainAdapter(Context context, List<StudentComplainItem> complains) {
		
		this.context = context;
		this.complains = complains;
	}

	@Override
	public final int getCount() {
		return complains.size();
	}

	@Override
	public final Object getItem(int position) {
		// Rows are bound from complains by position, so this adapter returns fixed values for item
		// and id.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		StudentComplainItem complain= complains.get(position);
		
		CoachComplainViewHolder viewHolder; 
		if(null == convertView){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.list_coach_fragment_new_complain, null);
			//viewHolder初始化
			viewHolder = new CoachComplainViewHolder(this);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_coach_newcomplain_time);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_coach_newcomplain_content);
			viewHolder.answerTimeText = (TextView) convertView.findViewById(R.id.tv_complain_answer_time);
			viewHolder.answerContentText = (TextView) convertView.findViewById(R.id.tv_complain_answer_content);
			viewHolder.manageText = (TextView) convertView.findViewById(R.id.tv_complain_manage);			
			viewHolder.answerLayout = (LinearLayout) convertView.findViewById(R.id.lv_coach_complain_answer);
			//投诉项
			viewHolder.itemContentText = (TextView) convertView.findViewById(R.id.tv_coach_newcomplain_content_item);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (CoachComplainViewHolder) convertView.getTag();
		}
		
		StudentComplainItem coachComplain = complains.get(position);
		viewHolder.timeText.setText(DateFormatUtils.formatShortDateTime(coachComplain.getComplainTime()));
		viewHolder.contentText.setText(coachComplain.getComplainContent());
		// Visibility is set in both branches because rows are recycled; only an exact empty string
		// hides the text, so a null content stays visible.
		if("".equals(coachComplain.getComplainContent())){
			viewHolder.contentText.setVisibility(View.GONE);
		}else{
			viewHolder.contentText.setVisibility(View.VISIBLE);
		}
		
		//投诉项
		viewHolder.itemContentText.setText(coachComplain.getComplainItem());
		if("".equals(coachComplain.getComplainItem())){
			viewHolder.itemContentText.setVisibility(View.GONE);
		}else{
			viewHolder.itemContentText.setVisibility(View.VISIBLE);
		}
		viewHolder.manageText.setText(coachComplain.getComplainManage());
		
		// The answer block is hidden only for an empty answer, yet its time and text are still
		// written every time, so a recycled row never keeps a previous answer in its hidden
		// fields.
		if("".equals(coachComplain.getAnswerContent())){
			viewHolder.answerLayout.setVisibility(View.GONE);
		}else{
			viewHolder.answerLayout.setVisibility(View.VISIBLE);
		}
		viewHolder.answerTimeText.setText(DateFormatUtils.formatShortDateTime(complain.getAnswerTime()));
		viewHolder.answerContentText.setText(coachComplain.getAnswerContent());
		
		return convertView;
	}

}
