/*
 * Shows coaches from a list passed at construction, kept as that same list. Each row has the name,
 * the status and vehicle number, the student count, the historical booking rate, a rating bar with
 * its evaluation count, and a photo icon. Row views are reused through a CoachViewHolder kept in
 * the view's tag, and getView fills every field on each call.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.common.lib.core.util.StringUtil;
import com.galretix.dscp.model.AdminCoachInfo;
import com.dxy.xiaojialaile.R;

import java.util.List;

public final class CoachListAdapter extends BaseAdapter {

	private List<AdminCoachInfo> coaches;
	
	private LayoutInflater inflater;
	
	public CoachListAdapter(Context context, List<AdminCoachInfo> coaches) {
		this.coaches = coaches;
		this.inflater = LayoutInflater.from(context);
	}
	
	private AdminCoachInfo getCoach(int position) {
		return this.coaches.get(position);
	}
	
	@Override
	public int getCount() {
		return coaches.size();
	}

	@Override
	public Object getItem(int position) {
		return getCoach(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CoachViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.list_admin_coachlist, null);
			holder = new CoachViewHolder(this);
			holder.nameView=(TextView) view.findViewById(R.id.textview_admin_coachname);
			holder.infoView=(TextView) view.findViewById(R.id.textview_admin_coachinfo);
			holder.studentNumView=(TextView) view.findViewById(R.id.textview_admin_studentnum);
			holder.bookRateView=(TextView) view.findViewById(R.id.textview_admin_rateinfo);
			holder.ratingBar=(RatingBar) view.findViewById(R.id.ratingbar_admin_evaluate);
			holder.countView=(TextView) view.findViewById(R.id.textview_admin_count);
			holder.photoView=(ImageView) view.findViewById(R.id.imageview_photo);
			view.setTag(holder);
		} else {
			holder = (CoachViewHolder) view.getTag();
		}
		
		AdminCoachInfo coach=getCoach(position);
		// After trimming, an empty booking history is shown as 0%. A value such as " 85% " is
		// shown trimmed as 85%.
		String bookRate=StringUtil.trimToEmpty(coach.getBookedhistory());
		if("".equals(bookRate)) {
			bookRate="0%";
		}
		holder.nameView.setText("教练："+coach.getName());
		// The status and vehicle number are each trimmed and then joined by a single space.
		holder.infoView.setText(StringUtil.trimToEmpty(coach.getStatusName())+" "+StringUtil.trimToEmpty(coach.getVechileNo()));
		holder.studentNumView.setText("学员数："+coach.getStudentNum()+"人");
		holder.bookRateView.setText("历史预约率："+bookRate);
		holder.ratingBar.setRating(coach.getCoachEvaluate());
		holder.countView.setText(coach.getEvaluateCount()+"条评价");
		// Only an exact match of the sex type with this code selects the female icon. Any other
		// value, including null, selects the male icon.
		if("000001-0003".equals(coach.getSexType())) {
			holder.photoView.setImageResource(R.drawable.icon_personal_female_small);
		} else {
			holder.photoView.setImageResource(R.drawable.icon_personal_male_small);
		}
		
		return view;
	}

}
