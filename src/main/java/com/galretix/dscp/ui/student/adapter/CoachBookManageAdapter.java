/*
 * Renders the coach list for booking by coach and routes taps by view ID, using each view's tag to
 * find its CoachMoreInfo. Per-coach UI state lives on the model: isShowDayGridView decides whether
 * a row shows its grid, and the coach's day list caches the summaries, so a toggle fetches only
 * when that list is empty. The coach list is held by reference from the caller. Summary requests
 * go through CoachDaySummaryResponseListener, which is given the coach whose grid should open.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.CoachMoreInfo;
import com.galretix.dscp.ui.common.ImageDisplayer;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.student.StudentBookCoachInfoActivity;
import com.galretix.dscp.ui.student.StudentNewBookSelectCoachActivity;
import com.galretix.dscp.widget.RoundImageView;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员按教练约车的教练列表适配器<br>
 * 每行显示教练头像、姓名、车型车号、评分、约单数和评价数。点头像或姓名查看教练信息；点“约他”
 * 进入该教练的选时段预约界面；点“可约日期”展开或收起该教练的按日网格（CoachBookGridAdapter），
 * 首次展开时读取 student/findBookSummaryWithCoachList/{studentId}?coachId= 的按日汇总。
 */
public final class CoachBookManageAdapter extends BaseAdapter implements View.OnClickListener {
	/** 与按日网格的列数一致：一周七天 */
	private static final int DAY_COLUMNS = 7;
	/** 网格每行的高度（dp） */
	private static final int DAY_ROW_HEIGHT_DP = 56;

	final ProgressActivity activity;
	private List<CoachMoreInfo> coaches = new ArrayList<CoachMoreInfo>();

	public CoachBookManageAdapter(ProgressActivity activity, List<CoachMoreInfo> coaches) {
		this.activity = activity;
		this.coaches = coaches;
	}

	@Override
	public int getCount() {
		return coaches.size();
	}

	@Override
	public Object getItem(int position) {
		return coaches.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as IDs, so IDs are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CoachRowHolder holder;
		// Rows are recycled: a new row inflates the layout and caches its views in a
		// CoachRowHolder, and a reused row reads the holder back from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_stu_bookbycoach_coach, null);
			holder = new CoachRowHolder();
			holder.photoView = (RoundImageView) convertView.findViewById(R.id.riv_stu_bycoach_photo);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_stu_bycoach_name);
			holder.carText = (TextView) convertView.findViewById(R.id.tv_stu_bycoach_car);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_stu_bycoach_star);
			holder.bookedCountText = (TextView) convertView.findViewById(R.id.tv_stu_bycoach_bookedcount);
			holder.evaluateCountText = (TextView) convertView.findViewById(R.id.tv_stu_bycoach_counteva);
			holder.bookButton = (TextView) convertView.findViewById(R.id.tv_stu_bycoach_book);
			holder.daysButton = (TextView) convertView.findViewById(R.id.tv_stu_bycoach_days);
			holder.dayGrid = (GridView) convertView.findViewById(R.id.gv_stu_bycoach_days);
			convertView.setTag(holder);
		} else {
			holder = (CoachRowHolder) convertView.getTag();
		}

		CoachMoreInfo coach = coaches.get(position);
		holder.nameText.setText(coach.getName());
		holder.carText.setText(activity.getResources().getString(R.string.s_coach_car,
				coach.getVechileNo(), coach.getCarType()));
		holder.ratingBar.setRating(coach.getStarnum());
		holder.bookedCountText.setText(activity.getResources().getString(
				R.string.tv_child_newbookmanage_bycoach_bookedcount, coach.getCountBooked(), 0));
		holder.evaluateCountText.setText(activity.getResources().getString(
				R.string.tv_child_newbookmanage_bycoach_counteva, coach.getCountEvaluate()));

		// The default icon is set on every bind so a recycled row does not keep the previous
		// coach's photo. Any other sex code, including null, gets the male icon.
		if ("000001-0003".equals(coach.getSexType())) {
			holder.photoView.setImageResource(R.drawable.icon_personal_female_coach);
		} else {
			holder.photoView.setImageResource(R.drawable.icon_personal_male_coach);
		}
		String photoPath = coach.getPhotoPath();
		// An empty path or the text null counts as no photo, and the default icon stays.
		if (photoPath != null && !"".equals(photoPath) && !"null".equals(photoPath)) {
			new ImageDisplayer(activity).displayImage(photoPath, holder.photoView,
					IMNewService.getLocalImagePath(photoPath, activity.getResources().getString(R.string.app_name)),
					true);
		}

		// Tags are reset on every bind so a recycled row's views point at the coach now shown; the
		// adapter serves as the one listener for all four views.
		holder.photoView.setTag(coach);
		holder.photoView.setOnClickListener(this);
		holder.nameText.setTag(coach);
		holder.nameText.setOnClickListener(this);
		holder.bookButton.setTag(coach);
		holder.bookButton.setOnClickListener(this);
		holder.daysButton.setTag(coach);
		holder.daysButton.setOnClickListener(this);

		if (coach.isShowDayGridView()) {
			holder.daysButton.setText("收起日期");
			holder.dayGrid.setVisibility(View.VISIBLE);
			// A new grid adapter is built on each bind over the coach's cached day list.
			holder.dayGrid.setAdapter(new CoachBookGridAdapter(this, coach.getNewBookInfoArrayList(), coach.getId()));
			// 列表中的GridView不会自己撑开，按行数给出高度
			int rows = (coach.getNewBookInfoArrayList().size() + DAY_COLUMNS - 1) / DAY_COLUMNS;
			float density = activity.getResources().getDisplayMetrics().density;
			ViewGroup.LayoutParams params = holder.dayGrid.getLayoutParams();
			params.height = (int) (rows * DAY_ROW_HEIGHT_DP * density + 0.5f);
			holder.dayGrid.setLayoutParams(params);
		} else {
			holder.daysButton.setText("可约日期");
			holder.dayGrid.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag set in getView identifies the coach; only the four tagged views have this
		// listener.
		CoachMoreInfo coach = (CoachMoreInfo) v.getTag();
		switch (v.getId()) {
		case R.id.riv_stu_bycoach_photo:
		case R.id.tv_stu_bycoach_name: {
			Intent intent = new Intent(activity, StudentBookCoachInfoActivity.class);
			intent.putExtra("coachId", coach.getId().longValue());
			activity.startActivity(intent);
			break;
		}
		case R.id.tv_stu_bycoach_book: {
			// 选时段界面在汇总和教练信息返回之前先用这些值填充头部
			Intent intent = new Intent(activity, StudentNewBookSelectCoachActivity.class);
			intent.putExtra("coachId", coach.getId().longValue());
			intent.putExtra("coachName", coach.getName());
			intent.putExtra("sexType", coach.getSexType());
			intent.putExtra("appliedNumOfBooks", coach.getCountBooked());
			intent.putExtra("evaluateCount", coach.getCountEvaluate());
			intent.putExtra("sumStarNum", coach.getStarnum());
			activity.startActivity(intent);
			break;
		}
		case R.id.tv_stu_bycoach_days:
			// An open grid closes; a closed grid with no cached days fetches first; a closed grid
			// with cached days opens without a request.
			if (coach.isShowDayGridView()) {
				coach.setShowDayGridView(false);
				notifyDataSetChanged();
			} else if (coach.getNewBookInfoArrayList().isEmpty()) {
				loadDaySummaries(coach);
			} else {
				coach.setShowDayGridView(true);
				notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 读取教练的按日汇总，成功后展开该教练的日期网格。
	 */
	private void loadDaySummaries(CoachMoreInfo coach) {
		SharedPreferences settings = activity.getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
		// The student ID is read from passwordFile on each request, and the coach ID goes in the
		// query.
		String url = DSCPApplication.getInstance().getBaseUrl() + "student/findBookSummaryWithCoachList/"
				+ settings.getString("id", null) + "?coachId=" + coach.getId();
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
				new CoachDaySummaryResponseListener(this, coach), new CoachDaySummaryErrorListener(this));
		// The loading dialog is shown through the host ProgressActivity, which is why the adapter
		// requires that type.
		activity.showLoadingProgressDialog();
		// The adapter's class name is the tag, which groups these requests apart from the host
		// screen's own tag.
		request.setTag(CoachBookManageAdapter.class.getSimpleName());
		DSCPApplication.getInstance().getRequestQueue().add(request);
	}

	/** 一行教练的组件 */
	static final class CoachRowHolder {
		RoundImageView photoView;
		TextView nameText;
		TextView carText;
		RatingBar ratingBar;
		TextView bookedCountText;
		TextView evaluateCountText;
		TextView bookButton;
		TextView daysButton;
		GridView dayGrid;
	}
}
