/*
 * Shows a coach's booked students as a paged list with pull-down refresh and pull-up load-more,
 * plus a name search that fills a separate list. loadStudents sends a Volley request tagged with
 * logTag; CoachOrderStuResponseListener appends rows to students and updates totalCount and the
 * footer, and CoachOrderStuErrorListener undoes a page advance on failure. pageSize, pageIndex and
 * totalCount are shared with those listeners and with CoachOrderStuReceiver, which also steps
 * pageIndex back on a false flag. The receiver is registered in onResume and unregistered in
 * onPause, where pending tagged requests are also cancelled.
 */
package com.galretix.dscp.ui.coach;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.CoachStudentInfo;
import com.galretix.dscp.ui.coach.adapter.MyStudentOrderAdapter;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.galretix.dscp.widget.MySwipeRefreshLayout.Mode;
import com.galretix.dscp.widget.MySwipeRefreshLayout.OnLoadListener;
import com.galretix.dscp.widget.MySwipeRefreshLayout.OnRefreshListener;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CoachOrderStuFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemSelectedListener, OnLoadListener,
		OnRefreshListener {

	/**
	 * Inflated once in onCreate and returned again by every onCreateView call, so the widget
	 * fields keep pointing into the same tree.
	 */
	private View contentView = null;
	
	MyStudentOrderAdapter adapter = null;
	
	ListView listView = null;
	
	EditText searchEdit = null;
	
	private ImageView searchButton = null;
	
	private ListView searchListView = null;
	
	/**
	 * Shared with the adapter and filled by the response listener; onRefresh is the only place
	 * here that clears it.
	 */
	List<CoachStudentInfo> students = new ArrayList<CoachStudentInfo>();
	
	MySwipeRefreshLayout refreshLayout = null;
	
	TextView countText = null;
	
	private TextView emptyOrderText = null;
	
	private TextView emptySearchText = null;
	
	private TextView reloadText = null;
	
	private String logTag = CoachOrderStuFragment.class.getSimpleName();
	
	/**
	 * The next page's offset is pageIndex times pageSize, so page 2 starts at offset 60.
	 */
	int pageSize = 30;
	
	int pageIndex = 0;
	
	/**
	 * Set from the server's "totalcount"; it stays 0 until the first reply, so onLoad before then
	 * reports no more data.
	 */
	int totalCount = 0;
	
	/**
	 * 广播标志
	 */
	boolean receiverFlag = true;
	
	LinearLayout progressLayout = null;
	
	LinearLayout emptyLayout = null;
	
	/**
	 * Load-more footer, attached only while pageSize times (pageIndex + 1) is below totalCount.
	 */
	View footerView;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_coach_newstu_order_bystu_search: {
			String searchName = searchEdit.getText().toString().trim();
			// This local list hides the students field, so search results never mix with the paged
			// list.
			ArrayList<CoachStudentInfo> students = new ArrayList<CoachStudentInfo>();
			// An empty query restores the main list and hides the search list and its empty text.
			if(searchName.equals("")) {
				searchListView.setVisibility(View.GONE);
				emptySearchText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.VISIBLE);

			} else {
				// The search list gets its own adapter, so the adapter field keeps serving the main
				// list.
				MyStudentOrderAdapter searchAdapter = new MyStudentOrderAdapter(getActivity(), students);
				searchListView.setAdapter(searchAdapter);
				searchListView.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
				if(emptyOrderText.getVisibility() == View.VISIBLE) {
					emptyOrderText.setVisibility(View.GONE);
				}
				CoachStudentListLoader loader = new CoachStudentListLoader(getActivity());
				SharedPreferences psd = getActivity().getSharedPreferences("passwordFile",
						Context.MODE_PRIVATE);
				String coachId = String.valueOf(DSCPApplication.getInstance().getLoginUserId());
				if (coachId == null) {
					Toast.makeText(getActivity(), "获取教练ID失败，请重新登陆", Toast.LENGTH_SHORT).show();
					return;
				}
				// The search is one request with 1, 0 and 100 passed along with the name; it has
				// no follow-up pages and leaves the paging fields unchanged.
				String params = CoachStudentListLoader.buildFilteredQueryParams(1, 0, 100, searchName);
				String newUrl = DSCPApplication.getInstance().getBaseUrl() + "coach/findStudentList/" + coachId;
				StringBuilder sb = new StringBuilder(newUrl);
				sb.append(params);
				// The loader gets the search list, its adapter and the two text views to update.
				loader.loadStudents(sb.toString(), students, searchAdapter, emptySearchText, countText);
			}
		}
			break;
		case R.id.tv_coach_mystu_reload:
			// Reloads the current page, starting at pageIndex times pageSize.
			loadStudents(1, pageIndex*pageSize, pageSize);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ViewPager is passed only as the parent for layout parameters; attachToRoot is false,
		// so onCreateView does the attaching.
		contentView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_coach_mystu_order,
				(ViewGroup) getActivity().findViewById(
						R.id.vp_new_coach_mystu), false);
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent, so the reused contentView is detached from its old
		// container before it is returned again.
		ViewGroup p = (ViewGroup) contentView.getParent();
		if (p != null) {
			p.removeAllViews();
		}
		listView = (ListView) contentView.findViewById(R.id.listview_coach_mystu_order);
		progressLayout = (LinearLayout) contentView.findViewById(R.id.lay_coach_myallstu_progressbar_stu);
		this.emptyLayout = (LinearLayout) contentView.findViewById(R.id.ly_coach_mystu_reservationstu);
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = layoutInflater.inflate(R.layout.mywallet_listview_footview, null);
		// The footer is added before setAdapter so ListView wraps the adapter in a way that allows
		// later add and remove calls; it is removed again at the end of this method.
		listView.addFooterView(footerView);
		this.countText = (TextView) contentView.findViewById(R.id.tv_coach_mhystu_order_count);
		this.emptyOrderText = (TextView) contentView.findViewById(R.id.tv_coach_new_order_nullstu);
		this.emptySearchText = (TextView) contentView.findViewById(R.id.tv_coach_new_search_nullstu);
		reloadText = (TextView) contentView.findViewById(R.id.tv_coach_mystu_reload);
		reloadText.setOnClickListener(this);
		adapter = new MyStudentOrderAdapter(getActivity(), students);
		listView.setAdapter(adapter);
		// The second argument is an offset; here it is 0 because pageIndex starts at 0.
		loadStudents(1, pageIndex, pageSize); //加载数据

		searchEdit = (EditText) contentView.findViewById(R.id.edit_coach_order_search);
		searchEdit.setOnFocusChangeListener(new CoachSearchFocusListener(this));
		searchButton = (ImageView) contentView.findViewById(R.id.iv_coach_newstu_order_bystu_search);
		searchListView = (ListView) contentView.findViewById(R.id.listView_coach_newstu_order_bystudent_search);
		searchButton.setOnClickListener(this);
		
		refreshLayout = (MySwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh_coach_mystu_eva);
		// BOTH turns on pull-down (onRefresh) and pull-up (onLoad).
		refreshLayout.setMode(Mode.BOTH);
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		refreshLayout.setColorSchemeResourcesBottom(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		listView.removeFooterView(footerView);
		return contentView;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onLoad() {
		// The footer is dropped at once; the response decides whether it comes back.
		listView.removeFooterView(footerView);
		// With pageSize 30, pageIndex 1 and totalCount 75, 60 is less than 75, so pageIndex
		// becomes 2 and offset 60 is requested; at totalCount 60 the toast is shown instead.
		if (pageSize*(1+pageIndex)<totalCount) {
			pageIndex = pageIndex + 1;
			//加载下一页
			loadStudents(1, pageIndex*pageSize, pageSize);
		}else{
			Toast.makeText(getActivity(), "没有更多了...", Toast.LENGTH_SHORT).show();
			refreshLayout.setLoading(false);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onPause() {
		// Unregistering here pairs with the register call in onResume, so each resume registers
		// the receiver once.
		if(!"".equals(receiver)){
			getActivity().unregisterReceiver(receiver);
		}
		// Cancels requests tagged in loadStudents so their listeners do not touch views after the
		// pause.
		DSCPApplication.getInstance().getRequestQueue().cancelAll(logTag);
		MobclickAgent.onPageEnd(logTag+"未来已预约学员");
		super.onPause();
	}
	
	@Override
	public void onRefresh() {
		listView.removeFooterView(footerView);
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		// The index is reset and the list is cleared and redrawn before the request, so old rows
		// are gone while the first page loads.
		pageIndex = 0;
		students.clear();
		adapter.notifyDataSetChanged();
		loadStudents(1, pageIndex, pageSize);
	}

	@Override
	public void onResume() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galretix.dscp.ui.mystu.loadcoachmystu");
		// Listens on the mystu action, the same action the error listener broadcasts.
		getActivity().registerReceiver(receiver,filter);
		super.onResume();
		MobclickAgent.onPageStart(logTag+"未来已预约学员");
	}

	@Override
	public void registerForContextMenu(View view) {
		super.registerForContextMenu(view);
	}
	


	/**
	 * The URL is base URL + "coach/findStudentList/" + coachId + query; the request is tagged with
	 * logTag so onPause can cancel it.
	 */
	private void loadStudents(Integer type, Integer defaultOffset, Integer limitCount){
		CoachStudentListLoader loader = new CoachStudentListLoader(getActivity());
		SharedPreferences psd = getActivity().getSharedPreferences("passwordFile",
				Context.MODE_PRIVATE);
		String coachId = String.valueOf(DSCPApplication.getInstance().getLoginUserId());

		if (coachId != null) {
			String params = CoachStudentListLoader.buildQueryParams(type, defaultOffset, limitCount);
			String newUrl = DSCPApplication.getInstance().getBaseUrl() + "coach/findStudentList/" + coachId;
			StringBuilder sb = new StringBuilder(newUrl);
			sb.append(params);
			JsonObjectRequest req = new JsonObjectRequest(Method.GET, sb.toString(), null,
					new CoachOrderStuResponseListener(this), new CoachOrderStuErrorListener(this));
			// The progress layout is shown here and hidden by whichever listener runs.
			progressLayout.setVisibility(View.VISIBLE);
			req.setTag(logTag);
			DSCPApplication.getInstance().getRequestQueue().add(req);
		} else {
			Toast.makeText(getActivity(), "获取教练ID失败，请重新登陆", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Built with a reference to this fragment, which it updates when a broadcast arrives.
	 */
	private BroadcastReceiver receiver = new CoachOrderStuReceiver(this);
	
}
