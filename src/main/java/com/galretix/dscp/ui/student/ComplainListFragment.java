/*
 * Lists the complaints about one coach in pages of pageSize rows, with pull-to-refresh and
 * load-more on a MySwipeRefreshLayout. coachId comes from the host activity's intent in onCreate.
 * onCreateView builds the list on complainItems, loads page 0 and wires up both gestures. Both
 * gestures go through loadComplains, whose reply handler reads pageIndex: page 0 replaces the
 * list, later pages are appended, and a failed request steps pageIndex back. One ProgressDialog is
 * created on first use and reused for every later load.
 */
package com.galretix.dscp.ui.student;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.StudentComplainItem;
import com.galretix.dscp.ui.student.adapter.ComplainListAdapter;
import com.galretix.dscp.util.VolleyErrorHandler;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.galretix.dscp.widget.MySwipeRefreshLayout.Mode;
import com.galretix.dscp.widget.MySwipeRefreshLayout.OnLoadListener;
import com.galretix.dscp.widget.MySwipeRefreshLayout.OnRefreshListener;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学员查看教练信息中的投诉列表
 * */
public class ComplainListFragment extends Fragment {
	private View rootView = null;
	ListView listView = null;
	ProgressDialog progressDialog;
	private static final String TAG = ComplainListFragment.class.getSimpleName();
	/**
	 * Stays -1 when the intent has no coachId extra, and is placed in the request path unchanged.
	 */
	private long coachId = -1;
	TextView emptyView;
	View footerView;
	MySwipeRefreshLayout swipeRefreshLayout = null;
	ComplainListAdapter adapter = null;
	List<StudentComplainItem> complainItems = null;
	/**
	 * When a load starts, startIndex is pageIndex * pageSize: page 2 with 30 rows starts at 60.
	 */
	int startIndex = 0;
	int pageSize = 30;
	int pageIndex = 0;

	public final void dismissProgress(){
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}
	/**
	 * For page 2 the query is "?&iDisplayStart=60&iDisplayLength=30". It asks for coachId's
	 * complaints under the user id stored in "passwordFile".
	 */
	public final void loadComplains(Integer iDisplayStart, Integer iDisplayLength){
		StringBuffer requestParams = new StringBuffer();
		requestParams.append("?");
		requestParams.append("&iDisplayStart="+iDisplayStart);
		requestParams.append("&iDisplayLength="+iDisplayLength);
		SharedPreferences settings = getActivity().getSharedPreferences(
				"passwordFile", Activity.MODE_PRIVATE);
		String userId = settings.getString("id", null);
		String url = DSCPApplication.getInstance().getBaseUrl() +
				"student/findComplain/" + userId+"/"+coachId+requestParams.toString();
		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String logStr = "response:" + response.toString();
						int totalCount = 0;
						// A first-page reply replaces the list, and any later page is appended to
						// it.
						if (pageIndex == 0) complainItems.clear();
						try {
							if (!response.getBoolean("flag")) {
								Toast.makeText(getActivity(),
										response.getString("message"), Toast.LENGTH_SHORT).show();
							} else {
								// Nothing is parsed unless totalcount is positive and a results
								// array is present; either miss adds no rows.
								if (response.getInt("totalcount") > 0) {
									if (response.has("results")) {
										JSONArray jArray = response.getJSONArray("results");
										// totalCount is the number of rows in this reply, not the
										// server's totalcount.
										totalCount = jArray.length();
										if (totalCount > 0) {
											for (int i = 0; i < jArray.length(); i++) {
												JSONObject tmpObj = (JSONObject) jArray.get(i);
												StudentComplainItem scoachItem = new StudentComplainItem();
												scoachItem.setId(tmpObj.optLong("id"));
												scoachItem.setBookCarId(tmpObj.optLong("bookCarId"));
												scoachItem.setStuComDescription(tmpObj.optString("comDescription"));
												scoachItem.setBcAssess(tmpObj.optInt("bcAssess"));
												scoachItem.setStuCoachId(tmpObj.optLong("stuCoachId"));
												scoachItem.setStuComCreateUser(tmpObj.optString("comCreateUser"));
												scoachItem.setStuComCreateTime(tmpObj.optString("comCreateTime"));
												complainItems.add(scoachItem);
											}
										}
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}						
						// Runs even after a failed or unparsable reply, so the list is always
						// redrawn.
						adapter.notifyDataSetChanged();
						// The empty view reflects the whole list, not just this page.
						if(complainItems.isEmpty()) emptyView.setVisibility(View.VISIBLE);
						else emptyView.setVisibility(View.GONE);
						// Both indicators are stopped because either gesture may have started this
						// load.
						swipeRefreshLayout.setRefreshing(false);
						swipeRefreshLayout.setLoading(false);
						if(progressDialog!=null){
							progressDialog.dismiss();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {						
						 VolleyErrorHandler errorHandler = new VolleyErrorHandler(error,getActivity());
						 
						 errorHandler.showErrorMessage();
						if (pageIndex > 0) pageIndex -= 1;
						
						// The list is redrawn unchanged, so rows from earlier pages stay on
						// screen.
						adapter.notifyDataSetChanged();
						swipeRefreshLayout.setRefreshing(false);
						swipeRefreshLayout.setLoading(false);
						if(progressDialog!=null){
							progressDialog.dismiss();
						}

					}

				});
		String loadStr = getString(R.string.loading_msg);
		// Back presses and outside touches cannot dismiss the dialog. Its cancel button only
		// closes the dialog and leaves the request running.
		if(progressDialog == null){
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					}
			});
			progressDialog.setMessage(loadStr);
			progressDialog.show();
		}
		else if(!progressDialog.isShowing()){			
			progressDialog.setMessage(loadStr);
			progressDialog.show();
		}
		DSCPApplication.getInstance().getRequestQueue().add(request);
		request.setTag(TAG);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getActivity().getIntent();
		coachId = intent.getLongExtra("coachId", -1);			
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated against vp_new_stu_home without attaching, so the pager supplies the layout
		// params.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_complain_list,
				(ViewGroup) getActivity().findViewById(R.id.vp_new_stu_home), false);
		// A new list is created on each view creation, and the adapter and reply handler both use
		// this one list.
		complainItems = new ArrayList<StudentComplainItem>();
		listView = (ListView)rootView.findViewById(R.id.listview_complain_detail);
		LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = mInflater.inflate(R.layout.mywallet_listview_footview, null);
		listView.addFooterView(footerView);		
		emptyView = (TextView)rootView.findViewById(R.id.tv_coach_new_complain_null);		
		adapter = new ComplainListAdapter(getActivity(), complainItems);
		listView.setAdapter(adapter);	
		complainItems.clear();
		adapter.notifyDataSetChanged();
		// The first page is requested before swipeRefreshLayout is assigned. Volley delivers
		// replies on the main thread, so the handler runs only after this method has finished and
		// the field is set.
		loadComplains(startIndex, pageSize);
		listView.removeFooterView(footerView);
		swipeRefreshLayout  = (MySwipeRefreshLayout)rootView.findViewById(R.id.swipe_refresh_evaluate); 
		swipeRefreshLayout.setOnLoadListener(new OnLoadListener() {			
			@Override
			public void onLoad() {
				// pageIndex is stepped back by the error listener on failure, so a failed
				// load-more asks for the same page on the next try.
				pageIndex +=1;
				startIndex = pageIndex*pageSize;
				loadComplains(startIndex, pageSize);
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {			
			@Override
			public void onRefresh() {
				// Clearing here empties the list at once. Because pageIndex is 0, the reply clears
				// it again before adding the fresh first page.
				complainItems.clear();
				pageIndex = 0;
				startIndex = pageIndex*pageSize;
				loadComplains(startIndex, pageSize);
			}
		});
		swipeRefreshLayout.setColorSchemeResourcesBottom(android.R.color.holo_blue_bright,android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, android.R.color.holo_red_light);  
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, android.R.color.holo_red_light);  
		swipeRefreshLayout.setMode(Mode.BOTH);
		return rootView;
	}

	@Override
	public void onPause() {
		// Requests tagged TAG are cancelled through the application object when the page pauses.
		DSCPApplication.getInstance().cancelRequests(TAG);
        MobclickAgent.onPageEnd(TAG+"学员查看教练信息中的投诉信息");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
        MobclickAgent.onPageStart(TAG+"学员查看教练信息中的投诉信息");
	}

}
