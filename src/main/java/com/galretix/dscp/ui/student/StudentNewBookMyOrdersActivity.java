/*
 * Drives a paged order list whose state is shared with MyOrdersResponseListener and
 * MyOrdersErrorListener through package fields. loadOrders is the only path for requests. Tab
 * taps, pull-to-refresh and onResume pass start 0 with loading false, which clears the list first.
 * onLoad passes the current row count with loading true, so the listener appends. currentType
 * records the tab of the newest request so that responses for another tab are dropped. A receiver
 * for the showsettingcenter_order action lives from onCreate to onDestroy.
 */
package com.galretix.dscp.ui.student;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.model.StudentBookOrder;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.ui.common.HomeSettingDialog;
import com.galretix.dscp.ui.student.adapter.StudentBookOrderAdapter;
import com.galretix.dscp.util.ClickDebounce;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 学员“我的约单”界面：四个标签（所有=0、待上车=1、待评价=2、已完成=3）分页列出学员的约单，
 * 支持下拉刷新和上拉加载更多；每行由StudentBookOrderAdapter绘制，行内的评价、投诉、取消等操作
 * 从本界面启动。
 * GET student/findBookList/{studentId}?type=&[sortOrder=]&iDisplayStart=&iDisplayLength=50
 * → totalcount, timestamp, results[]（字段见MyOrdersResponseListener）。
 * 附加参数orderBookReturnType（int，可无）选择打开时的标签，默认0。
 */
public class StudentNewBookMyOrdersActivity extends ProgressActivity implements
		View.OnClickListener, MySwipeRefreshLayout.OnRefreshListener,
		MySwipeRefreshLayout.OnLoadListener {

	static final String TAG = StudentNewBookMyOrdersActivity.class.getSimpleName();

	/** 每页的约单条数 */
	static final int PAGE_SIZE = 50;

	List<StudentBookOrder> orderList = new ArrayList<StudentBookOrder>();
	StudentBookOrderAdapter orderAdapter = null;
	ListView listView = null;
	View footerView = null;
	TextView noOrderView = null;
	MySwipeRefreshLayout refreshLayout = null;
	private TextView[] tabViews = null;

	/** 当前标签对应的请求类型 */
	int currentType = 0;
	/** true表示正在加载下一页，结果追加到列表；false表示重新加载 */
	boolean loading = false;
	/** 服务器返回的约单总数 */
	int totalCount = 0;
	/** 已加载的最后一条约单的日期（毫秒），用于决定下一条是否显示日期头 */
	long lastBookDateTime = -1;
	/** 每个日期的约单条数，键为约单日期的毫秒数 */
	LongSparseArray<Integer> dateCounts = new LongSparseArray<Integer>();

	private Dialog dialog = null;
	/**
	 * Created together with the activity and set to null once unregistered, so onDestroy
	 * unregisters it at most once.
	 */
	private BroadcastReceiver orderReceiver = new OrderRefreshReceiver(this);

	public final List<StudentBookOrder> getOrderList() {
		// Returns the live list rather than a copy; changes made through it appear once the
		// adapter is notified.
		return orderList;
	}

	public final BaseAdapter getOrderAdapter() {
		return orderAdapter;
	}

	/**
	 * 显示个人资料设置对话框（收到showsettingcenter_order广播时）
	 */
	public final void showInfoDialog() {
		// The personal info comes from the application object, not the network. When it is null,
		// only a toast is shown.
		StudentPersonalInfo info = (StudentPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
		if (info != null) {
			// The dialog is kept so onActivityResult can dismiss it before building a new one.
			dialog = HomeSettingDialog.createHomeSettingDialog(this, info, RoleEnum.STUDENT.getEnumCode());
		} else {
			Toast.makeText(this, "获取个人信息失败，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 请求一页约单。type为标签类型，start为起始行。
	 */
	final void loadOrders(int type, int start) {
		String studentId = getSharedPreferences("passwordFile", Context.MODE_PRIVATE).getString("id", null);
		// A missing student ID returns before currentType or the list changes, so the rows of the
		// current tab stay.
		if (studentId == null) {
			Toast.makeText(this, "获取个人信息失败，请重新登陆！", Toast.LENGTH_SHORT).show();
			return;
		}
		// Set before the request goes out, so a response from an earlier request for another tab
		// is discarded by the listener.
		currentType = type;
		StringBuilder url = new StringBuilder(DSCPApplication.getInstance().getBaseUrl());
		url.append("student/findBookList/").append(studentId).append("?type=").append(type);
		// 除“待上车”外，按日期、时段倒序，最近的约单在前
		if (type != 1) {
			try {
				// The sort list is URL-encoded because it contains quotes, brackets and spaces.
				url.append("&sortOrder=").append(URLEncoder.encode(
						"[\"bookDate desc\",\"timeQuantumBeg desc\",\"timeQuantumEnd desc\"]", "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Example: the third page sends iDisplayStart=100&iDisplayLength=50.
		url.append("&iDisplayStart=").append(start).append("&iDisplayLength=").append(PAGE_SIZE);

		// The reset happens before sending, so the adapter never shows rows of the previous tab
		// under the new type. Setting lastBookDateTime to -1 makes the first new row show its date
		// header.
		if (!loading) {
			orderList.clear();
			dateCounts.clear();
			lastBookDateTime = -1;
			orderAdapter.setOrderType(type);
			orderAdapter.notifyDataSetChanged();
		}
		noOrderView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// The footer is always removed while a request runs; the response decides whether to add
		// it back.
		listView.removeFooterView(footerView);

		JsonObjectRequest request = new JsonObjectRequest(Method.GET, url.toString(), null,
				new MyOrdersResponseListener(this, type), new MyOrdersErrorListener(this));
		// 30-second initial timeout and one retry.
		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		request.setTag(TAG);
		showLoadingProgressDialog();
		DSCPApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 没有约单时显示提示；加载更多时保留已有的列表。
	 */
	final void showEmptyMessage(String msg) {
		// When loading more, the existing rows stay visible and the message is not shown at all.
		if (!loading) {
			noOrderView.setText(msg);
			noOrderView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	/** 选中的标签文字高亮 */
	private void selectTab(int type) {
		int selected = getResources().getColor(R.color.blue_new_bookmanage_head_back);
		int normal = getResources().getColor(R.color.gray);
		// A tab's index equals its request type, so tabViews must stay in type order 0 to 3.
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setTextColor(i == type ? selected : normal);
			tabViews[i].setSelected(i == type);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_my_orders);

		int type = getIntent().getIntExtra("orderBookReturnType", 0);
		// Out-of-range values fall back to the all tab; for example, 7 becomes 0.
		currentType = (type >= 0 && type <= 3) ? type : 0;

		TitleViewFragment titleFragment = (TitleViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_stu_myorders_title);
		titleFragment.setTitle("我的约单");
		titleFragment.setBackButtonVisible(true);

		tabViews = new TextView[] {
				(TextView) findViewById(R.id.tv_stu_myorder_all),
				(TextView) findViewById(R.id.tv_stu_myorder_willoncar),
				(TextView) findViewById(R.id.tv_stu_myorder_waiteva),
				(TextView) findViewById(R.id.tv_stu_myorder_finished) };
		for (TextView tab : tabViews) {
			tab.setOnClickListener(this);
		}
		selectTab(currentType);

		noOrderView = (TextView) findViewById(R.id.tv_stu_myorder_noorder);
		refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_stu_myorder);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout.setColorSchemeResourcesBottom(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout.setMode(MySwipeRefreshLayout.Mode.BOTH);

		listView = (ListView) findViewById(R.id.listview_stu_myorder);
		footerView = LayoutInflater.from(this).inflate(R.layout.mywallet_listview_footview, null);
		// 旧版ListView要求在setAdapter之前添加过footer，之后由响应决定是否显示
		listView.addFooterView(footerView);
		orderAdapter = new StudentBookOrderAdapter(this, orderList);
		orderAdapter.setOrderType(currentType);
		// The activity only clears and refills this one LongSparseArray and never replaces it, so
		// the adapter keeps the same instance.
		orderAdapter.setDateCounts(dateCounts);
		listView.setAdapter(orderAdapter);
		listView.removeFooterView(footerView);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galretix.dscp.ui.showsettingcenter_order");
		// No request is sent here; onResume, which always follows onCreate, performs the first
		// load.
		registerReceiver(orderReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		// Repeated taps inside the debounce window are ignored, so one tap cannot start two loads.
		if (ClickDebounce.isDoubleClick()) {
			return;
		}
		int type;
		switch (v.getId()) {
		case R.id.tv_stu_myorder_all:
			type = 0;
			break;
		case R.id.tv_stu_myorder_willoncar:
			type = 1;
			break;
		case R.id.tv_stu_myorder_waiteva:
			type = 2;
			break;
		case R.id.tv_stu_myorder_finished:
			type = 3;
			break;
		default:
			return;
		}
		selectTab(type);
		// Tapping a tab, even the one already selected, always starts a fresh first page.
		loading = false;
		loadOrders(type, 0);
	}

	@Override
	public void onRefresh() {
		loading = false;
		loadOrders(currentType, 0);
		// The swipe indicator is cleared at once; progress for the request is shown by the loading
		// dialog from loadOrders.
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void onLoad() {
		// Example: with 50 rows held and totalcount 120, the next request starts at row 50. With
		// all 120 held, only the toast shows.
		if (orderList.size() < totalCount) {
			loading = true;
			loadOrders(currentType, orderList.size());
		} else {
			Toast.makeText(this, "没有更多了...", Toast.LENGTH_SHORT).show();
		}
		refreshLayout.setLoading(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从评价、投诉、取消等界面返回后约单状态可能已变，每次回到本界面都从第一页重新加载
		loading = false;
		loadOrders(currentType, 0);
		MobclickAgent.onPageStart(TAG + "学员我的约单");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		// Cancelling by TAG drops any in-flight page; onResume reloads the first page anyway.
		DSCPApplication.getInstance().cancelRequests(TAG);
		MobclickAgent.onPageEnd(TAG + "学员我的约单");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (orderReceiver != null) {
			unregisterReceiver(orderReceiver);
			orderReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1002（评价）和1003（投诉）返回后由onResume重新加载列表；6666重建资料设置对话框
		if (requestCode == 6666 && resultCode == RESULT_OK) {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			showInfoDialog();
		}
	}
}
