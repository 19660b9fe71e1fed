/*
 * Shows the logged-in coach's student evaluations as a paged list with pull-down refresh and
 * pull-up loading. loadEvaluates sends a GET request, and EvaluateResponseListener appends its
 * results to the static evaluateItems list. EvaluateLoadListener and EvaluateRefreshListener call
 * loadEvaluates again with a new offset. onCreateView starts no request; onResume clears the list
 * and loads page 0 each time the fragment comes back to the screen. The helpers share state
 * through the package-private fields, and onAttach must set activity before any load.
 */
package com.galretix.dscp.ui.coach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.model.StudentEvaluateInfo;
import com.galretix.dscp.ui.coach.adapter.EvaluateAdapter;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ValidFragment"})
public class EvaluateListFragment extends Fragment
{
  CoachNewEvaluateActivity activity = null;
  EvaluateAdapter adapter = null;
  View footerView;
  // Static, so every instance shares it. It is cleared on create, refresh and resume, and the
  // response listener appends to it.
  static List<StudentEvaluateInfo> evaluateItems = new ArrayList<StudentEvaluateInfo>();
  private View rootView = null;
  private String tag = EvaluateListFragment.class.getSimpleName();
  // Set from the server's totalcount field. Another page exists while pageSize * (pageIndex + 1) <
  // totalCount.
  int totalCount = 0;
  ListView listView = null;
  TextView emptyView = null;
  int pageSize = 30;
  // Zero-based page number; the request offset is pageIndex * pageSize.
  int pageIndex = 0;
  MySwipeRefreshLayout refreshLayout = null;
  private CoachPersonalInfo personalInfo = null;

  @SuppressLint({"ValidFragment"})
  public EvaluateListFragment(CoachPersonalInfo personalInfo)
  {
    this.personalInfo = personalInfo;
  }

  public static void prepare()
  {
  }

  // start is an item offset, not a page number. With 30, 30 and "0x11", the URL ends in
  // findCoachEvaluate/ followed by the coach ID and
  // ?&iDisplayStart=30&iDisplayLength=30&freshType=0x11.
  public final void loadEvaluates(Integer start, Integer length, String freshType)
  {
    StringBuffer reqParam = new StringBuffer().append("?").append("&iDisplayStart=" + start).append("&iDisplayLength=" + length).append("&freshType=" + freshType);
    getActivity().getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
    String coachId = String.valueOf(DSCPApplication.getInstance().getLoginUserId());
    if (coachId == null)
    {
      Toast.makeText(getActivity(), "获取教练ID失败，请重新登陆", Toast.LENGTH_SHORT).show();
    }
    else
    {
      String url = DSCPApplication.getInstance().getBaseUrl() + "coach/findCoachEvaluate/" + coachId + reqParam.toString();
      JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new EvaluateResponseListener(this), new CoachFragmentErrorListener(this));
      this.activity.showLoadingProgressDialog();
      // The tag set next lets onPause cancel this request through cancelRequests.
      DSCPApplication.getInstance().getRequestQueue().add(request);
      request.setTag(this.tag);
    }
  }

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // The cast ties this fragment to CoachNewEvaluateActivity; any other host throws
    // ClassCastException.
    this.activity = ((CoachNewEvaluateActivity)activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_evaluate_list, (ViewGroup)getActivity().findViewById(R.id.vp_new_stu_home), false);
    this.listView = (ListView)this.rootView.findViewById(R.id.listview_evaluate_detail);
    this.footerView = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mywallet_listview_footview, null);
    this.listView.addFooterView(this.footerView);
    this.emptyView = (TextView)this.rootView.findViewById(R.id.tv_coach_new_evaluate_null);
    // The list is cleared before the adapter wraps it, so rows from an earlier instance are not
    // shown.
    evaluateItems.clear();
    this.adapter = new EvaluateAdapter(getActivity(), evaluateItems);
    this.listView.setAdapter(this.adapter);
    this.refreshLayout = (MySwipeRefreshLayout)this.rootView.findViewById(R.id.swipe_refresh_evaluate);
    // The footer is removed right after being added. The response listener adds it back when more
    // pages remain.
    this.listView.removeFooterView(this.footerView);
    this.refreshLayout.setOnLoadListener(new EvaluateLoadListener(this));
    this.refreshLayout.setOnRefreshListener(new EvaluateRefreshListener(this));
    this.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
        android.R.color.holo_orange_light, android.R.color.holo_red_light);
    this.refreshLayout.setColorSchemeResourcesBottom(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
        android.R.color.holo_orange_light, android.R.color.holo_red_light);
    this.refreshLayout.setMode(MySwipeRefreshLayout.Mode.BOTH);
    return this.rootView;
  }

  @Override
  public void onPause()
  {
    // Cancelling by tag keeps the listeners of pending requests from running after the pause.
    DSCPApplication.getInstance().cancelRequests(this.tag);
    MobclickAgent.onPageEnd(this.tag + "教练端教练个人信息中的评价");
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Every resume clears the list and reloads the first page, as a pull-down does.
    evaluateItems.clear();
    // adapter is created in onCreateView, which the fragment lifecycle runs before onResume.
    this.adapter.notifyDataSetChanged();
    this.pageIndex = 0;
    loadEvaluates(Integer.valueOf(this.pageIndex), Integer.valueOf(this.pageSize), "0x11");
    MobclickAgent.onPageStart(this.tag + "教练端教练个人信息中的评价");
  }
}
