/*
 * Shows an organisation's enrollment counts per day or per month, with a horizontal grid of dates
 * above a result list. onCreate requests the current date from the server (loadCurrentDate). The
 * static fillDateList builds either 30 daily or 12 monthly entries going back from a given time.
 * onRefresh takes the entry at dayOffset or monthOffset and calls loadEnrollSummary, which marks
 * that cell, clears the old rows and sends a JSON request whose response goes to
 * CountPeopleDataListener. dateType decides the mode, the URL suffix and which offset is used.
 * Every request is tagged with className, so a mode switch or onPause can cancel the ones still
 * pending.
 */
package com.galretix.dscp.ui.admin;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.CountPeopleInfo;
import com.galretix.dscp.model.DateListInfo;
import com.galretix.dscp.ui.admin.adapter.DateGridAdapter;
import com.galretix.dscp.ui.admin.adapter.StudentCountAdapter;
import com.galretix.dscp.util.DateFormatUtils;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.galretix.dscp.widget.MySwipeRefreshLayout.Mode;
import com.galretix.dscp.widget.MySwipeRefreshLayout.OnRefreshListener;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdminCountPeopleActivity extends ProgressActivity implements
		View.OnClickListener, OnRefreshListener {

	/**
	 * 当前类
	 */
	static final String className = AdminCountPeopleActivity.class
			.getSimpleName();

	/**
	 * 日期 gridView
	 */
	GridView dateGrid = null;

	/**
	 * 自定义dateGrid适配器
	 */
	DateGridAdapter dateAdapter = null;

	/**
	 * 日期列表
	 */
	List<DateListInfo> dateList = new ArrayList<DateListInfo>();

	/**
	 * Wraps countPeopleList itself, so clearing that list and notifying this adapter empties the
	 * visible rows.
	 */
	StudentCountAdapter statisticsAdapter = null;

	List<CountPeopleInfo> countPeopleList = new ArrayList<CountPeopleInfo>();

	ListView statisticsList;

	/**
	 * Hidden by resetStatistics each time the rows are cleared.
	 */
	TextView noDataText;
	/**
	 * 0 日统计 1 月统计
	 */
	int dateType = 0;

	/**
	 * Index into the date grid of the selected day. The day button resets it to 0.
	 */
	int dayOffset = 0;

	/**
	 * Index into the date grid of the selected month. The month button resets it to 0.
	 */
	int monthOffset = 0;

	/**
	 * 查询类型
	 */
	int queryType = 0;
	/**
	 * 机构 Code
	 */
	private String orgCode = null;

	/**
	 * 刷新控件
	 */
	MySwipeRefreshLayout refreshLayout;

	/************************************************* UI ************************************************************/

	/**
	 * 日期ScrollView控件
	 */
	HorizontalScrollView dateScrollView = null;

	/**
	 * 日 月 布局
	 */
	private ImageView dayButton = null;
	/**
	 * The click handler swaps the backgrounds of this button and dayButton so that only the active
	 * mode looks selected.
	 */
	private ImageView monthButton = null;

	private ImageView rebackButton = null;

	/**
	 * 日期单元格宽度
	 * 
	 */
	int gridItemWidth = 0;

	/**
	 * 重置数据
	 */
	void resetStatistics() {
		// Both guards matter on the first call from onCreate, which happens before
		// statisticsAdapter and noDataText are assigned. countPeopleList is still empty then, so
		// the null adapter is never notified.
		if (countPeopleList.size() > 0) {
			this.countPeopleList.clear();
			this.statisticsAdapter.notifyDataSetChanged();
		}
		if (this.noDataText != null) {
			this.noDataText.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * 返回、日、月按钮点击事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		// Set to 1 on every click, including the back button.
		queryType = 1;
		switch (v.getId()) {
		// 返回
		case R.id.iv_admin_bcstatistics_reback:
			finish();

			break;
		// 日统计
		case R.id.iv_admin_bcstatistics_bm_day:
			// 取消本类请求
			DSCPApplication.getInstance().cancelRequests(className);
			// The offset is reset even when day mode is already active. Nothing is reloaded in
			// that case, so the next refresh queries the first day.
			dayOffset = 0;
			// Changing mode fetches the server date again. loadCurrentDate first empties the date
			// grid and the rows.
			if (dateType != 0) {
				dateType = 0;
				loadCurrentDate();

				// 日按钮内容变为白色 月按钮变为灰色
				dayButton.setBackgroundResource(R.drawable.img_stustatistics_day);
				monthButton
						.setBackgroundResource(R.drawable.img_stustatistics_month1);

			}
			break;
		// 月统计
		case R.id.iv_admin_bcstatistics_bm_month:

			// 取消本类请求
			DSCPApplication.getInstance().cancelRequests(className);
			monthOffset = 0;
			// Mirrors the day branch for month mode; monthOffset returns to the first month.
			if (dateType != 1) {
				dateType = 1;
				loadCurrentDate();

				// 按钮内容显示 字体白色 日按钮灰色
				dayButton
						.setBackgroundResource(R.drawable.img_stustatistics_day1);
				monthButton
						.setBackgroundResource(R.drawable.img_stustatistics_month);

			}

			break;
		default:
			break;
		}
	}

	/*
	 * 创建方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_count_people);
		//如果传值orgCode
		if (getIntent().hasExtra("orgCode")) {
			// Without this extra, orgCode stays null, and the string concatenation in
			// loadEnrollSummary puts the text "null" into the path.
			orgCode = getIntent().getStringExtra("orgCode");
		}

		// 加载日期
		loadCurrentDate();

		// The date grid sits inside this horizontal scroll view; adjustGridWidth makes the grid as
		// wide as all of its cells.
		dateScrollView = (HorizontalScrollView) findViewById(R.id.hsc_admin_countperson_dateList);

		dateGrid = (GridView) findViewById(R.id.gv_admin_countperson_dateList);
		// Volley posts responses to the main thread, so they cannot arrive before onCreate
		// returns. dateList is therefore still empty here, and both the column count and the
		// adjusted width start at zero.
		dateGrid.setNumColumns(dateList.size());
		dateAdapter = new DateGridAdapter(dateList, this);
		dateGrid.setAdapter(dateAdapter);
		// The width is the item count times about 79 scaled pixels. For example, 30 days at a
		// scaledDensity of 2.0 gives 30 × 158 = 4740 px, which the scroll view can pan across.
		adjustGridWidth(dateGrid);
		// 选择日期
		dateGrid.setOnItemClickListener(new CountPeopleDateItemClickListener(
				this));
		
		dayButton = (ImageView) findViewById(R.id.iv_admin_bcstatistics_bm_day);
		monthButton = (ImageView) findViewById(R.id.iv_admin_bcstatistics_bm_month);
		rebackButton = (ImageView) findViewById(R.id.iv_admin_bcstatistics_reback);

		dayButton.setOnClickListener(this);
		monthButton.setOnClickListener(this);
		rebackButton.setOnClickListener(this);

		noDataText = (TextView) findViewById(R.id.tv_admin_cpstatistics_noData);

		statisticsList = (ListView) findViewById(R.id.lv_admin_countpeople_statistics);
		statisticsAdapter = new StudentCountAdapter(this,
				countPeopleList);
		statisticsList.setAdapter(statisticsAdapter);

		// Set before the refresh listener is attached, so a pull-to-refresh uses query type 1.
		queryType = 1;

		refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_admin_cpstatisyics_eva);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		// Refresh is triggered only by pulling from the start (top) of the list.
		refreshLayout.setMode(Mode.PULL_FROM_START);

	}

	/*
	 * 暂停方法
	 */
	@Override
	protected void onPause() {
		// Pending requests are cancelled before super.onPause, so no response is delivered to the
		// paused screen.
		DSCPApplication.getInstance().cancelRequests(className);
		MobclickAgent.onPageEnd(className + "管理员查看学校学员人数统计");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onRefresh() {

		String startDate = "";
		DateListInfo dateInfo = null;
		switch (dateType) {
		case 0:
			// If the offset is past the loaded entries (for example, the dates are not loaded yet
			// and the count is 0), no request is sent and the spinner is simply stopped.
			if (dayOffset < dateAdapter.getCount()) {
				dateInfo = dateAdapter.getDate(dayOffset);
				// The entry's epoch milliseconds are formatted into the date string that is sent
				// as the query's date parameter.
				startDate = DateFormatUtils.formatDate(new Date(dateInfo
						.getTimeDate()));

				loadEnrollSummary(queryType, startDate);

			} else {
				refreshLayout.setRefreshing(false);
			}

			break;
		case 1:
			if (monthOffset < dateAdapter.getCount()) {
				dateInfo = dateAdapter.getDate(monthOffset);
				startDate = DateFormatUtils.formatDate(new Date(dateInfo
						.getTimeDate()));

				loadEnrollSummary(queryType, startDate);

			} else {
				refreshLayout.setRefreshing(false);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(className + "管理员查看学校学员人数统计");
		MobclickAgent.onResume(this);
	}

	/*********************************************** 初始化方法 **********************************************************/

	/**
	 * 加载当前日期
	 */
	private void loadCurrentDate() {

		if (dateList.size() > 0) {
			dateList.clear();
			dateAdapter.notifyDataSetChanged();
		}

		resetStatistics();

		String urlString = DSCPApplication.getInstance().getBaseUrl()
				+ "termination/user/getCurrentDate/";

		StringRequest request = new StringRequest(Request.Method.GET,
				urlString, new CountPeopleDateListener(this),
				new CountPeopleErrorDismissListener(this));

		showLoadingProgressDialog();

		DSCPApplication.getInstance().getRequestQueue().add(request);

		request.setTag(className);
	}

	/**
	 * 加载信息
	 * 
	 * @param queryType
	 * @param startDate
	 */
	final void loadEnrollSummary(int queryType, String startDate) {
		String urlString = DSCPApplication.getInstance().getBaseUrl()
				+ "admin/findOrgEnrollSummary/";
		// 根据日、月设置不同的URL
		
		switch (dateType) {
		case 0:
			// 设置day 的URL
			urlString += "day";

			dateAdapter.setSelectedIndex(this.dayOffset);
			break;
		case 1:
			// 设置month 的URL
			urlString += "month";

			dateAdapter.setSelectedIndex(this.monthOffset);
			break;
		default:
			break;
		}

		dateAdapter.notifyDataSetChanged();

		// With orgCode "A01" in day mode this gives the base URL plus
		// "admin/findOrgEnrollSummary/day/A01?type=1&date=" followed by startDate, which is
		// appended without URL encoding.
		String params = urlString + "/" + orgCode + "?type=" + queryType
				+ "&date=" + startDate;

		// Old rows are cleared before sending, so the previous period's figures are not shown
		// while the request is loading.
		resetStatistics();

		JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, params, null,
				new CountPeopleDataListener(this), new CountPeopleErrorListener(
						this));

		showLoadingProgressDialog();

		// The tag is set before queuing, so a cancelRequests(className) call matches this request
		// straight away.
		objectRequest.setTag(className);
		DSCPApplication.getInstance().getRequestQueue().add(objectRequest);

	}

	/**
	 * 重置查询类型
	 */
	static void resetQueryType(AdminCountPeopleActivity activity) {
		// Static and package-visible, so code outside the instance can put the query type back to
		// 1.
		activity.queryType = 1;
	}

	/**
	 * 按日(前30天)或按月(前12个月)生成日期列表
	 */
	static void fillDateList(AdminCountPeopleActivity activity, long time) {
		// Appends to the existing list without clearing it, so the caller must empty dateList
		// first, as loadCurrentDate does.
		int i = 0;
		switch (activity.dateType) {
		case 0:
			for (; i < 30; i++) {
				DateListInfo info = new DateListInfo();
				// The step is subtracted before the first entry is built, so for an input day D
				// the entries run from D−1 back to D−30, newest first.
				time -= 86400000L;
				info.setTopdate("");
				info.setTimeDate(time);
				info.setBottomdate(DateFormatUtils.formatBottomLabel(new Date(time)));
				info.setTopdate(DateFormatUtils.formatTopLabel(new Date(time)));
				activity.dateList.add(info);
			}
			break;
		case 1:
			// A Calendar is used here because months vary in length. Each add(MONTH, −1) also
			// crosses year boundaries, so going back from January gives December of the year
			// before.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date(time));
			for (; i < 12; i++) {
				DateListInfo info = new DateListInfo();
				calendar.add(Calendar.MONTH, -1);
				// Calendar.MONTH is zero-based, hence the +1. December is stored as 11 and shown
				// as "12月".
				int month = calendar.get(Calendar.MONTH) + 1;
				int year = calendar.get(Calendar.YEAR);
				// The stored time keeps the input's day of month and time of day. Calendar clamps
				// the day to the month's length, so starting on day 31 gives 30 in a 30-day month,
				// and later entries keep the clamped day.
				info.setTimeDate(calendar.getTimeInMillis());
				info.setTopdate(month + "月");
				info.setBottomdate(String.valueOf(year));
				activity.dateList.add(info);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 展示宽度 动态设置
	 */
	public final void adjustGridWidth(GridView gridView) {
		// 获取适配器
		ListAdapter gridAdapter = gridView.getAdapter();
		// With no adapter set, the grid width is left unchanged.
		if (gridAdapter != null) {

			/**
			 * 获取屏幕的分辨率
			 */
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);

			// 单元格宽度
			gridItemWidth = (int) (metric.scaledDensity * 79.0F);

			int totalWidth = 0;
			int count = gridAdapter.getCount();
			int i = 0;
			// The loop adds gridItemWidth once per item, which is count × gridItemWidth; a count
			// of 0 sets the width to 0.
			do {
				if (i >= count) {
					ViewGroup.LayoutParams params = gridView.getLayoutParams();
					params.width = totalWidth;
					(new StringBuilder("grid totalWidth ：")).append(totalWidth);
					gridView.setLayoutParams(params);
					return;
				}
				totalWidth += gridItemWidth;
				i++;
			} while (true);
		}
	}
}
