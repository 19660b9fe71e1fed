/*
 * Shows a coach's income records as a paged list with pull-to-refresh and load-more. onCreate
 * picks one of two adapters by the stored loginAppType, both built on the same incomes list, and
 * requests the first page. loadIncomeRecords sends a Volley GET whose reply goes to
 * CoachIncomeListener or CoachIncomeErrorListener. onRefresh restarts at page zero, onLoad asks
 * for the next page while the pages read so far stay below totalCount, and onDestroy cancels any
 * request still queued under TAG.
 */
package com.galretix.dscp.ui.coach;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.CoachMyIncome;
import com.galretix.dscp.ui.coach.adapter.CoachIncomeAdapter;
import com.galretix.dscp.ui.coach.adapter.MyIncomeAdapter;
import com.galretix.dscp.util.ToastUtils;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.galretix.dscp.widget.MySwipeRefreshLayout.Mode;
import com.galretix.dscp.widget.MySwipeRefreshLayout.OnLoadListener;
import com.galretix.dscp.widget.MySwipeRefreshLayout.OnRefreshListener;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CoachMyIncomeActivity extends ProgressActivity implements
		OnClickListener, OnLoadListener, OnRefreshListener {
	private static final String TAG = CoachMyIncomeActivity.class
			.getSimpleName();
	TextView totalIncomeText;
	private TextView reloadText;
	ListView incomeList;
	View footerView;
	LinearLayout noDataLayout;
	private SharedPreferences prefs;
	/**
	 * Backing list shared by both adapters, so clearing or filling it changes whichever adapter is
	 * attached to the list view.
	 */
	List<CoachMyIncome> incomes = new ArrayList<CoachMyIncome>();
	MySwipeRefreshLayout refreshLayout;

	private MyIncomeAdapter totalAdapter = null;
	private CoachIncomeAdapter actualAdapter = null;
	String incomeLabel = "";

	/**
	 * pageIndex counts pages from zero, and onLoad multiplies it by pageSize to get the next
	 * record offset.
	 */
	Integer pageIndex = 0;
	Integer pageSize = 30;
	/**
	 * onLoad compares the records requested so far against this count to decide whether another
	 * page exists.
	 */
	int totalCount = 0;

	/**
	 * Uses the same loginAppType switch as onCreate, so it notifies whichever adapter was attached
	 * there; any other stored value, including the -1 default, notifies neither.
	 */
	final void refreshAdapter() {
		switch (prefs.getInt("loginAppType", -1)) {
		case 0:
			totalAdapter.notifyDataSetChanged();
			break;
		case 1:
			actualAdapter.notifyDataSetChanged();
			break;
		}
	}

	private void loadIncomeRecords(final Integer start, final Integer length) {
		String coachId = String.valueOf(DSCPApplication.getInstance().getLoginUserId());
		if (coachId == null) {
			Toast.makeText(this, "获取教练ID失败，请重新登陆", Toast.LENGTH_SHORT).show();
		} else {
			// iDisplayStart is a zero-based record offset and iDisplayLength the count, so
			// pageIndex 2 with pageSize 30 builds ?iDisplayStart=60&iDisplayLength=30.
			StringBuffer sb = new StringBuffer("?");
			String query = "";
			query = sb.append("iDisplayStart=" + start).append(
					"&iDisplayLength=" + length).toString();
			String url = DSCPApplication.getInstance().getBaseUrl()
					+ "coach/findAccountRecordResults/" + coachId + query;
			JsonObjectRequest jor = new JsonObjectRequest(Method.GET, url,
					null, new CoachIncomeListener(this),
					new CoachIncomeErrorListener(this));
			showLoadingProgressDialog();
			DSCPApplication.getInstance().getRequestQueue().add(jor);
			// This tag is what cancelRequests(TAG) in onDestroy matches on.
			jor.setTag(TAG);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_coach_myincome_reload:
			noDataLayout.setVisibility(View.GONE);
			// Reload always restarts at offset zero, whatever page was last loaded.
			loadIncomeRecords(0, pageSize);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before any content is set, since window features cannot be added after
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_my_income);
		prefs = getSharedPreferences("passwordFile", MODE_PRIVATE);
		TitleViewFragment titleBar = (TitleViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_coach_income); // 获取头部布局
		titleBar.setBackButtonVisible(true);// 是否设置返回按钮
		titleBar.setTitle("我的收入");
		totalIncomeText = (TextView) findViewById(R.id.tv_coach_my_allincome);
		noDataLayout = (LinearLayout) findViewById(R.id.ly_coach_myincome_nodata);
		reloadText = (TextView) findViewById(R.id.tv_coach_myincome_reload);
		reloadText.setOnClickListener(this);
		footerView = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.mywallet_listview_footview, null);

		incomeList = (ListView) findViewById(R.id.lv_coach_my_income);

		incomes.clear();
		totalAdapter = new MyIncomeAdapter(this, incomes);
		actualAdapter = new CoachIncomeAdapter(this, incomes);
		// Adding the footer before setAdapter makes ListView wrap the adapter, which lets older
		// Android versions add and remove footers later; the footer is detached again at the end
		// of onCreate.
		incomeList.addFooterView(footerView);
		// 学生版和教练版不一样
		switch (prefs.getInt("loginAppType", -1)) {
		// A value other than 0 or 1, including the -1 default, leaves the list without an adapter
		// and incomeLabel empty, yet the first page is still requested below.
		case 0:
			totalIncomeText.setBackgroundResource(R.drawable.img_circle_blue);
			incomeList.setAdapter(totalAdapter);
			incomeLabel = "收入总计";
			break;
		case 1:
			totalIncomeText.setBackgroundResource(R.drawable.img_circle_green);
			;
			incomeList.setAdapter(actualAdapter);
			incomeLabel = "实际收入";
			break;
		}
		loadIncomeRecords(0, pageSize);

		refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_stu_myincome_eva);
		refreshLayout.setMode(Mode.BOTH);
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout.setColorSchemeResourcesBottom(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// Removed so the list starts without a footer; onLoad also removes it on both of its
		// paths.
		incomeList.removeFooterView(footerView);
	}

	@Override
	public void onLoad() {
		// With pageSize 30 and totalCount 75: 30 < 75 loads offset 30, 60 < 75 loads offset 60,
		// then 90 < 75 fails and the toast reports there is no more data.
		if (pageSize * (pageIndex + 1) < totalCount) {
			pageIndex++;
			incomeList.removeFooterView(footerView);
			loadIncomeRecords(pageIndex * pageSize, pageSize);
		} else {
			// The load indicator is stopped only on this path, because no request follows here.
			refreshLayout.setLoading(false);
			ToastUtils.show(this, "没有更多数据了");
			incomeList.removeFooterView(footerView);
		}

	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(TAG+"教练我的收入");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onRefresh() {
		pageIndex = 0;
		// Clearing and notifying before the request empties the list right away, so page-zero
		// records are not added after the old ones.
		incomes.clear();
		refreshAdapter();
		loadIncomeRecords(0, pageSize);
		// The spinner is cleared as soon as the request is queued rather than when the reply
		// arrives; the loading dialog shown in loadIncomeRecords covers the wait.
		refreshLayout.setRefreshing(false);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name is TAG plus a fixed label and must equal the one passed to onPageEnd in
		// onPause so the analytics page start and end pair up.
		MobclickAgent.onPageStart(TAG+"教练我的收入");
		MobclickAgent.onResume(this);	
		
	}

	@Override
	protected void onDestroy() {
		DSCPApplication.getInstance().cancelRequests(TAG);
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Makes the total-income view square by raising its smaller side to the larger, so the
		// circle background is not stretched; height 120 and width 80 sets the width to 120. It
		// runs on every focus change, after layout has given the view its real size.
		int height = totalIncomeText.getHeight();
		int width = totalIncomeText.getWidth();

		if (height > width) {
			totalIncomeText.setWidth(height);
		} else {
			totalIncomeText.setHeight(width);
		}
	}
}
