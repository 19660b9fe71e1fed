package com.galretix.dscp.ui.coach;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.CoachStudentInfo;
import com.galretix.dscp.ui.coach.adapter.StudentListAdapter;
import com.galretix.dscp.widget.CoachMyAllstuSidebar;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.galretix.dscp.widget.MySwipeRefreshLayout.Mode;
import com.galretix.dscp.widget.MySwipeRefreshLayout.OnLoadListener;
import com.galretix.dscp.widget.MySwipeRefreshLayout.OnRefreshListener;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练端我的学员-全部学员：all of the coach's students (type=0), paged with pull-to-refresh and
 * load-more, with an A-Z sidebar that jumps to the first name under a letter. The first page is
 * asked for by the owner (CoachNewMyStudentActivity.onPageSelected) through loadStudents.
 */
public class CoachAllStudentFragment extends Fragment implements OnRefreshListener, OnLoadListener {

	/**
	 * Broadcast sent by CoachMyAllStuErrorListener when a page fails; CoachMyAllStuReceiver then
	 * steps pageIndex back.
	 */
	static final String ACTION_LOAD_RESULT = "com.galretix.dscp.ui.myallstu.loadcoachmystu";

	/**
	 * Layout inflated by onCreateView; the search fragment puts its search box on top of the same
	 * list.
	 */
	int layoutId = R.layout.fragment_coach_mystu_allstu;

	String logTag = CoachAllStudentFragment.class.getSimpleName();

	LinearLayout progressLayout = null;

	ListView listView = null;

	View footerView = null;

	MySwipeRefreshLayout swipeLayout = null;

	/**
	 * Shown instead of the list when the coach has no students.
	 */
	View listLayout = null;

	TextView countView = null;

	StudentListAdapter adapter = null;

	List<CoachStudentInfo> students = new ArrayList<CoachStudentInfo>();

	int totalCount = 0;

	/**
	 * Zero-based page number; the next page starts at pageIndex times pageSize.
	 */
	int pageIndex = 0;

	/**
	 * Rows asked for per page; also the divisor of the paging check.
	 */
	int pageSize = 30;

	/**
	 * Result of the last load as broadcast; false after a failed page.
	 */
	boolean flag = true;

	private BroadcastReceiver receiver = new CoachMyAllStuReceiver(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(layoutId, container, false);
		progressLayout = (LinearLayout) contentView.findViewById(R.id.lay_coach_myallstu_progressbar_stu);
		listLayout = contentView.findViewById(R.id.ly_coach_myallstu_nullstu);
		countView = (TextView) contentView.findViewById(R.id.coach_new_mystu_allstu);
		listView = (ListView) contentView.findViewById(R.id.listview_coach_mystu_allstu);
		footerView = inflater.inflate(R.layout.mywallet_listview_footview, null);
		// A footer is added before the adapter is set, which older ListView versions require, and
		// removed again right after; the response listener adds it back while more pages remain.
		listView.addFooterView(footerView);
		adapter = new StudentListAdapter(getActivity(), students);
		listView.setAdapter(adapter);
		listView.removeFooterView(footerView);

		swipeLayout = (MySwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh_coach_myallstu_eva);
		swipeLayout.setMode(Mode.BOTH);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadListener(this);
		swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swipeLayout.setColorSchemeResourcesBottom(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

		CoachMyAllstuSidebar sidebar = (CoachMyAllstuSidebar) contentView.findViewById(R.id.sidebar_coach_myallstu);
		sidebar.setOnTouchingLetterChangedListener(new CoachSidebarTouchListener(this));
		return contentView;
	}

	public final int getPageSize() {
		return pageSize;
	}

	/**
	 * Asks for one page of students; the response is appended to students by
	 * CoachMyAllStuResponseListener.
	 */
	public final void loadStudents(Integer type, Integer offset, int limitCount) {
		String coachId = String.valueOf(DSCPApplication.getInstance().getLoginUserId());
		if (coachId == null) {
			Toast.makeText(getActivity(), "获取教练ID失败，请重新登陆", Toast.LENGTH_SHORT).show();
			return;
		}
		String url = DSCPApplication.getInstance().getBaseUrl() + "coach/findStudentList/" + coachId
				+ CoachStudentListLoader.buildQueryParams(type, offset, limitCount);
		JsonObjectRequest req = new JsonObjectRequest(Method.GET, url, (JSONObject) null,
				new CoachMyAllStuResponseListener(this), new CoachMyAllStuErrorListener(this));
		progressLayout.setVisibility(View.VISIBLE);
		req.setTag(logTag);
		DSCPApplication.getInstance().getRequestQueue().add(req);
	}

	@Override
	public void onRefresh() {
		listView.removeFooterView(footerView);
		// Resets paging and empties the list before reloading, because responses append.
		pageIndex = 0;
		students.clear();
		adapter.notifyDataSetChanged();
		loadStudents(0, 0, pageSize);
	}

	@Override
	public void onLoad() {
		listView.removeFooterView(footerView);
		if (pageSize * (1 + pageIndex) < totalCount) {
			pageIndex = pageIndex + 1;
			//加载下一页
			loadStudents(0, pageIndex * pageSize, pageSize);
		} else {
			Toast.makeText(getActivity(), "没有更多了...", Toast.LENGTH_SHORT).show();
			swipeLayout.setLoading(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The error listener sends its result through LocalBroadcastManager, so the receiver is
		// registered there.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter(ACTION_LOAD_RESULT));
		MobclickAgent.onPageStart(logTag + "全部学员");
	}

	@Override
	public void onPause() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		// Cancels this fragment's requests, so late responses do not touch its views.
		DSCPApplication.getInstance().getRequestQueue().cancelAll(logTag);
		MobclickAgent.onPageEnd(logTag + "全部学员");
		super.onPause();
	}

}
