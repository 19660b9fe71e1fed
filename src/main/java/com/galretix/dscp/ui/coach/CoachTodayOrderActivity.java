/*
 * Shows the logged-in coach's bookings for today in a pull-to-refresh list. onCreate wires up the
 * list, adapter and refresh layout, and sends the booking request only when a coach id is present;
 * onRefresh sends the same request again. showTodayOrders parses a response into bookInfos, the
 * list the adapter was built with, then sorts it and notifies the adapter, or shows the no-order
 * text when the array is empty.
 */
package com.galretix.dscp.ui.coach;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.CoachAssistBookHoursInfo;
import com.galretix.dscp.ui.coach.adapter.BookHoursAdapter2;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoachTodayOrderActivity extends ProgressActivity implements View.OnClickListener,MySwipeRefreshLayout.OnRefreshListener{

	//----下拉刷新----
	MySwipeRefreshLayout    refreshLayout  = null;
	/**
	 * Cleared and refilled in place by showTodayOrders and never reassigned; onCreate hands this
	 * reference to the adapter.
	 */
	List<CoachAssistBookHoursInfo> bookInfos = new ArrayList<CoachAssistBookHoursInfo>();
	ListView listView = null;
	TextView 		 noOrderView = null;
	//列表适配器
	BookHoursAdapter2 adapter = null;
	//教练ID
	private String coachId = null;
	LinearLayout progressLayout = null;

	// 解析今日预约数据并刷新列表
	static void showTodayOrders(CoachTodayOrderActivity activity, JSONObject response) {
		// Expects result.coachBookAtimeInfo to be an array. A missing or mistyped key throws
		// JSONException, which is only printed, so rows parsed before the failure stay in
		// bookInfos and the adapter is not notified.
		try {
			JSONArray bookArray = response.getJSONObject("result").getJSONArray("coachBookAtimeInfo");
			// Cleared before parsing so each response replaces the previous rows instead of
			// appending to them.
			activity.bookInfos.clear();
			int count = bookArray.length();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					JSONObject bookObject = bookArray.getJSONObject(i);
					CoachAssistBookHoursInfo info = new CoachAssistBookHoursInfo();
					info.setBookAtimeId(bookObject.getLong("bookAtimeId"));
					info.setBookAtimeName(bookObject.getString("bookAtimeName"));
					info.setBinningType(bookObject.getString("binningType"));
					info.setTimeQuantumBeg(bookObject.getString("timeQuantumBeg"));
					info.setTimeQuantumEnd(bookObject.getString("timeQuantumEnd"));
					info.setTotalNumOfBooks(bookObject.getInt("totalNumOfBooks"));
					info.setAppliedNumOfBooks(bookObject.getInt("appliedNumOfBooks"));
					JSONArray studentArray = bookObject.getJSONArray("studentList");
					int studentCount = studentArray.length();
					StringBuffer names = new StringBuffer();
					// Names are joined with 、 and a line break goes before the sixth, eleventh and
					// later names; seven students A to G give "A、B、C、D、E、\nF、G", with no separator
					// after the last.
					for (int j = 0; j < studentCount; j++) {
						JSONObject student = studentArray.getJSONObject(j);
						// 每5个学员换一行
						if (j % 5 == 0 && j != 0) {
							names.append("\n");
						}
						names.append(student.getString("name"));
						if (j < studentCount - 1) {
							names.append("、");
						}
					}
					info.setStudentNames(names.toString());
					activity.bookInfos.add(info);
				}
				// Sorting happens once all rows are parsed, and the adapter is notified once; the
				// scroll listener is installed only when there is at least one booking.
				TodayOrderHoursComparator comparator = new TodayOrderHoursComparator(activity);
				Collections.sort(activity.bookInfos, comparator);
				activity.adapter.notifyDataSetChanged();
				activity.listView.setOnScrollListener(new TodayOrderScrollListener(activity));
				return;
			}
			// An empty array hides the list and shows the no-order text; the adapter is still
			// notified so it reflects the cleared list.
			activity.listView.setVisibility(View.GONE);
			activity.noOrderView.setVisibility(View.VISIBLE);
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_today_order);
		//用户的ID
		coachId = String.valueOf(DSCPApplication.getInstance().getLoginUserId());
		TitleViewFragment titleBarFragment = (TitleViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_coach_todayOrder);
		titleBarFragment.setBackButtonVisible(true);
		titleBarFragment.setTitle("今日有约");
		
		this.noOrderView  = (TextView)findViewById(R.id.tv_coach_orders_noorder);
		this.listView = (ListView)findViewById(R.id.listview_coachhome_today_book);
		this.adapter = new BookHoursAdapter2(CoachTodayOrderActivity.this, bookInfos);
		listView.setAdapter(adapter);
		this.refreshLayout = (MySwipeRefreshLayout)findViewById(R.id.swipe_refresh_coach_home);
		this.refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout.setMode(MySwipeRefreshLayout.Mode.PULL_FROM_START);
		progressLayout = (LinearLayout)findViewById(R.id.lay_coach_todayOrder_progressbar);
		// With an empty id no request is sent, and the no-order view shows the re-login message
		// instead.
		if("".equals(coachId)){
			this.noOrderView.setVisibility(View.VISIBLE);
			this.noOrderView.setText("未能获取教练ID，请重新登陆！");
		}else{
			loadTodayOrders(coachId);
		}
	}
	
	private void loadTodayOrders(String coachId){
		String requestUrl = DSCPApplication.getInstance().getBaseUrl() + "coach/findBookInfo/"
				+ coachId;
		JsonObjectRequest request =
				new JsonObjectRequest(Request.Method.GET, requestUrl, null, new TodayOrderResponseListener(this),
						new TodayOrderErrorListener(this));
		// 60 s initial timeout, one retry, backoff multiplier 1.0; Volley adds timeout ×
		// multiplier on retry, so the retry waits up to 120 s.
		request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
		progressLayout.setVisibility(View.VISIBLE);
		// Tagging with TAG lets all of this screen's queued requests be dropped together through
		// RequestQueue.cancelAll(TAG).
		request.setTag(TAG);
		DSCPApplication.getInstance().getRequestQueue().add(request);
	}

	@Override
	protected void onResume() {
		super.onResume();
        // The page name passed to onPageStart must match the one in onPageEnd for the analytics
        // library to pair them.
        MobclickAgent.onPageStart(TAG+"教练今日有约");
        MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		 MobclickAgent.onPageEnd(TAG+"教练今日有约");
		 MobclickAgent.onPause(this);
		 super.onPause();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/* (non-Javadoc)
	 * @see com.galretix.dscp.widget.MySwipeRefreshLayout.OnRefreshListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh reuses the id read in onCreate and sends the same request again.
		loadTodayOrders(coachId);
	}
}
