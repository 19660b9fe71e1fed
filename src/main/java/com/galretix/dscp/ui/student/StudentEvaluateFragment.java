/*
 * Shows a coach's evaluations in a list paged 30 at a time, with pull-to-refresh at the top and
 * load-more at the bottom. The coach ID comes from the host activity's intent in onCreate, and the
 * student ID from the passwordFile preferences on every request. List, footer, page and total are
 * package fields, so StudentEvaluateResponseListener can append results, set totalCount and decide
 * on the footer. Requests carry the class name as their tag and are all cancelled in onPause.
 */
package com.galretix.dscp.ui.student;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.StudentEvaluateInfo;
import com.galretix.dscp.ui.student.adapter.StudentEvaluateAdapter;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员查看教练信息中的评价列表（StudentBookCoachInfoActivity的第一页）<br>
 * 分页读取 student/findEvalEvaluate/{studentId}/{coachId}?&iDisplayStart=&iDisplayLength=30&freshType=0x11
 * → totalcount, results[]{comment, starNum, createTime(毫秒)}；下拉刷新从第一页重读，上拉加载下一页。
 */
public class StudentEvaluateFragment extends Fragment implements
		MySwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener {
	private static final String TAG = StudentEvaluateFragment.class.getSimpleName();
	private View rootView = null;
	ListView listView = null;
	View footerView = null;
	TextView emptyView = null;
	ProgressDialog progressDialog = null;
	MySwipeRefreshLayout refreshLayout = null;
	StudentEvaluateAdapter adapter = null;
	List<StudentEvaluateInfo> evaluateItems = new ArrayList<StudentEvaluateInfo>();
	/** 当前页码，请求前已前移，请求失败时由错误监听器退回 */
	int page = 0;
	int pageSize = 30;
	/**
	 * Set by the response listener from totalcount; onLoad compares against it before advancing
	 * page.
	 */
	int totalCount = 0;
	private long coachId = -1;

	public final void dismissProgress() {
		// Does nothing when no request has built the dialog yet.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 读取第page页评价。
	 */
	final void loadEvaluates() {
		SharedPreferences settings = getActivity().getSharedPreferences("passwordFile", Activity.MODE_PRIVATE);
		String userId = settings.getString("id", null);
		// Example: page 1 produces iDisplayStart=30&iDisplayLength=30.
		String url = DSCPApplication.getInstance().getBaseUrl() + "student/findEvalEvaluate/" + userId + "/"
				+ coachId + "?&iDisplayStart=" + (page * pageSize) + "&iDisplayLength=" + pageSize
				+ "&freshType=0x11";
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
				new StudentEvaluateResponseListener(this), new StudentListErrorListener(this));
		String loadStr = getString(R.string.loading_msg);
		// The dialog is built once and reused for every page. A load that starts while it is
		// already showing keeps it as it is.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			// 取消只关闭对话框，请求继续，结果仍会填入列表
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogDismissListener(this));
		}
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage(loadStr);
			progressDialog.show();
		}
		// The shared tag lets onPause cancel all of this fragment's in-flight requests at once.
		request.setTag(TAG);
		DSCPApplication.getInstance().getRequestQueue().add(request);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 stands when the intent carries no coachId, and it goes into the URL as it is.
		coachId = getActivity().getIntent().getLongExtra("coachId", -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The pager view is used only to resolve layout params; false keeps the view detached
		// because the fragment manager attaches the returned view.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_evaluate_list,
				(ViewGroup) getActivity().findViewById(R.id.vp_new_stu_home), false);
		listView = (ListView) rootView.findViewById(R.id.listview_evaluate_detail);
		footerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.mywallet_listview_footview, null);
		// 旧版ListView要求在setAdapter之前添加过footer，之后由响应决定是否显示
		listView.addFooterView(footerView);
		emptyView = (TextView) rootView.findViewById(R.id.tv_coach_new_evaluate_null);
		adapter = new StudentEvaluateAdapter(getActivity(), evaluateItems);
		listView.setAdapter(adapter);
		listView.removeFooterView(footerView);

		refreshLayout = (MySwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_evaluate);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setColorSchemeResourcesBottom(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		refreshLayout.setMode(MySwipeRefreshLayout.Mode.BOTH);

		// Every view creation restarts from the first page with an empty list, so a rebuilt view
		// reloads from scratch.
		page = 0;
		evaluateItems.clear();
		loadEvaluates();
		return rootView;
	}

	@Override
	public void onRefresh() {
		// Only page is reset here. The response listener clears the list when page is 0, so old
		// rows stay on screen until new data arrives.
		page = 0;
		loadEvaluates();
	}

	@Override
	public void onLoad() {
		// Example: 65 evaluations at page 1 gives 2 × 30 = 60 < 65, so page 2 is requested. At
		// page 2, 90 is not below 65, so the toast shows instead.
		if ((page + 1) * pageSize < totalCount) {
			page += 1;
			// The footer is removed while the next page loads; the response adds it back if more
			// rows remain.
			listView.removeFooterView(footerView);
			loadEvaluates();
		} else {
			Toast.makeText(getActivity(), "没有更多了...", Toast.LENGTH_SHORT).show();
			refreshLayout.setLoading(false);
		}
	}

	@Override
	public void onPause() {
		// Cancelling here means no response reaches the fragment after it is paused.
		DSCPApplication.getInstance().cancelRequests(TAG);
		MobclickAgent.onPageEnd(TAG + "学员查看教练信息中的评价信息");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG + "学员查看教练信息中的评价信息");
	}
}
