/*
 * Shows the logged-in coach's complaints as a paged list with pull-down refresh and pull-up
 * loading. loadComplains sends a GET request whose success and failure go to
 * ComplainResponseListener and ComplainErrorListener. ComplainLoadListener and
 * ComplainRefreshListener call loadComplains again with a new offset. Those helpers read and write
 * the package-private fields here, and rows build up in the static complainItems list that the
 * adapter shows. onAttach must set activity before any load, because each load opens the
 * activity's progress dialog.
 */
package com.galretix.dscp.ui.coach;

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
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.StudentComplainItem;
import com.galretix.dscp.ui.coach.adapter.CoachComplainAdapter;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ComplainListFragment extends Fragment {

    /**
     * Static, so every instance of this fragment shares it. The response listener appends each
     * page to it and refresh clears it.
     */
    static List<StudentComplainItem> complainItems = new ArrayList<StudentComplainItem>(); //教练投诉列表
    /**
     * Zero-based page number. The offset sent to the server is pageIndex * pageSize, so page 2
     * starts at item 60.
     */
    int pageIndex = 0;
    int pageSize = 30;
    /**
     * Set from the server's totalcount field. Another page exists while pageSize * (pageIndex + 1)
     * < totalCount.
     */
    int totalCount = 0;
    View footerView;
    private View rootView = null;
    ListView listView = null;
    CoachNewEvaluateActivity activity = null;
    MySwipeRefreshLayout refreshLayout = null;
    CoachComplainAdapter adapter = null;
    TextView emptyView = null;

    private String tag = ComplainListFragment.class.getSimpleName();

    /**
     * pageIndex here is the item offset sent as iDisplayStart, not a page number, so callers pass
     * pageIndex * pageSize. With 0, 30 and "0x11", the text after the coach ID becomes
     * ?&iDisplayStart=0&iDisplayLength=30&freshType=0x11.
     */
    public final void loadComplains(Integer pageIndex, Integer pageSize,
                              String freshType) {

        StringBuffer reqParam = new StringBuffer().append("?")

                .append("&iDisplayStart=" + pageIndex)

                .append("&iDisplayLength=" + pageSize)

                .append("&freshType=" + freshType);

        this.getActivity().getSharedPreferences("passwordFile", Activity.MODE_PRIVATE);

        String userId = String.valueOf(DSCPApplication.getInstance().getLoginUserId());

        if (userId == null) { // 未取得教练ID

            Toast.makeText(this.getActivity(), "获取教练ID失败，请重新登陆", Toast.LENGTH_SHORT).show();

            return;

        }

        String url = DSCPApplication.getInstance().getBaseUrl()
                + "coach/findCoachComplain/" + userId + reqParam.toString();

        final Response.Listener<JSONObject> responseListener = new ComplainResponseListener(this);
        final Response.ErrorListener errorListener = new ComplainErrorListener(this);

        JsonObjectRequest jsRequest = new JsonObjectRequest(Request.Method.GET, url, null, responseListener, errorListener);

        // show loading dialog

        activity.showLoadingProgressDialog();

        // The tag set next lets onPause cancel this request through cancelRequests.
        DSCPApplication.getInstance().getRequestQueue().add(jsRequest); // 加载数据

        // 设置请求的tag标签

        jsRequest.setTag(tag);

    }


    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // The cast ties this fragment to CoachNewEvaluateActivity; any other host throws
        // ClassCastException.
        this.activity = (CoachNewEvaluateActivity) activity;

    }



    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        rootView = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_complain_list, (ViewGroup) this.getActivity().findViewById(R.id.vp_new_stu_home), false);



        listView = (ListView) rootView.findViewById(R.id.listview_complain_detail);



        footerView = ((LayoutInflater) getActivity().getSystemService(

                Context.LAYOUT_INFLATER_SERVICE)).inflate(

                R.layout.mywallet_listview_footview, null);

        listView.addFooterView(footerView);

        emptyView = (TextView) rootView.findViewById(R.id.tv_coach_new_complain_null);

        // The adapter wraps the static list itself, so later adds and clears appear after
        // notifyDataSetChanged.
        adapter = new CoachComplainAdapter(this.getActivity(), complainItems);

        listView.setAdapter(adapter);

        // Clearing after binding drops rows that an earlier instance left in the shared static
        // list.
        complainItems.clear();

        adapter.notifyDataSetChanged();

        // Requests offset 0 with the default page size. Volley delivers the response after this
        // method returns, and by then refreshLayout below is assigned for the listeners to use.
        loadComplains(pageIndex, pageSize, "0x11");

        // 去掉底部View

        listView.removeFooterView(footerView);

        //Footer View控制

        refreshLayout = (MySwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_evaluate);

        // A pull-up goes to ComplainLoadListener for the next page, and a pull-down goes to
        // ComplainRefreshListener, which restarts from page 0.
        refreshLayout.setOnLoadListener(new ComplainLoadListener(this));

        refreshLayout.setOnRefreshListener(new ComplainRefreshListener(this));

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        refreshLayout.setColorSchemeResourcesBottom(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        refreshLayout.setMode(MySwipeRefreshLayout.Mode.BOTH);

        return rootView;

    }

    @Override
    public void onPause() {
        // Cancelling by tag keeps the listeners of pending requests from running after the pause.
        DSCPApplication.getInstance().cancelRequests(tag);
        MobclickAgent.onPageEnd(tag + "教练端教练个人信息中的投诉");
        super.onPause();
    }

    @Override

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag + "教练端教练个人信息中的投诉");

    }

}
