/*
 * Shows the student's account records in a pull-to-refresh list fetched page by page from the
 * server. loadRecords builds the paged URL from the stored user id and enqueues a Volley request
 * whose response and error listeners receive this activity. onRefresh restarts from page zero, and
 * onLoad moves pageIndex forward while pageSize times the next index is still below totalCount.
 * Every request carries requestTag, so onDestroy can cancel whatever is still in flight.
 */
package com.galretix.dscp.ui.student;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.StudentMyWallet;
import com.galretix.dscp.ui.student.adapter.StudentMyWalletAdapter;
import com.galretix.dscp.util.ToastUtils;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.galretix.dscp.widget.MySwipeRefreshLayout.Mode;
import com.galretix.dscp.widget.MySwipeRefreshLayout.OnLoadListener;
import com.galretix.dscp.widget.MySwipeRefreshLayout.OnRefreshListener;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**学员账户余额界面
 */
public class StudentMyWalletActivity extends ProgressActivity implements
		OnClickListener, OnLoadListener, OnRefreshListener {
	/**
	 * Used both as the Volley tag and as the prefix of the analytics page name, so onResume and
	 * onPause report the same page.
	 */
	private static final String requestTag = StudentMyWalletActivity.class.getSimpleName();
	
	/**
	 * The adapter is given this same list, so refresh clears it in place rather than replacing it.
	 */
	List<StudentMyWallet> wallets = new ArrayList<StudentMyWallet>();
	StudentMyWalletAdapter adapter;

	private TextView reloadButton;
	private ImageView backButton;
	TextView balanceView;
	LinearLayout noDataLayout;
	
	ListView listView;
	MySwipeRefreshLayout swipeRefreshLayout;
	
	/**
	 * Paging state: pageIndex counts from 0, so page n starts at row n * pageSize.
	 */
	Integer totalCount=0;
	Integer pageSize=30;
	Integer pageIndex=0;
	
    View footerView;

	/**
	 * Requests rows from iDisplayStart up to iDisplayStart + iDisplayLength; for start 30 and
	 * length 30 the query is ?iDisplayStart=30&iDisplayLength=30. If no id is stored in
	 * passwordFile, a toast is shown and nothing is sent, so no loading dialog opens.
	 */
	private void loadRecords(Integer iDisplayStart,Integer iDisplayLength) {
		SharedPreferences prefs = getSharedPreferences("passwordFile",Context.MODE_PRIVATE);
		
		String id = prefs.getString("id", null);
		if (id == null) {
			Toast.makeText(this, "获取教练ID失败，请重新登陆", Toast.LENGTH_SHORT)
					.show();
			return;
		} else {
			String params = new StringBuffer()
					.append("?iDisplayStart="+iDisplayStart)
					.append("&iDisplayLength="+iDisplayLength)
					.toString();
			String url = DSCPApplication.getInstance().getBaseUrl()
					+ "student/findAccountRecordResults/" + id+params;

			
			JsonObjectRequest request = new JsonObjectRequest(Method.GET, url,
					null, new MyWalletResponseListener(this),
					new MyWalletErrorListener(this));
			// The loading dialog opens before the request is enqueued, so it is already up when
			// any callback runs.
			showLoadingProgressDialog();
			DSCPApplication.getInstance().getRequestQueue().add(request);
			request.setTag(requestTag);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_student_mywallet_reload:
			noDataLayout.setVisibility(View.GONE);
			// Hides the empty-state view and asks for the first page again.
			loadRecords(0,pageSize);
			break;
		case R.id.my_wallet_btn_title_back:
			finish();
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_my_wallet);
        
		LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		footerView =inflater.inflate(R.layout.mywallet_listview_footview, null);
		
		backButton = (ImageView) findViewById(R.id.my_wallet_btn_title_back);
		backButton.setOnClickListener(this);
		reloadButton = (TextView) findViewById(R.id.tv_student_mywallet_reload);
		reloadButton.setOnClickListener(this);
        noDataLayout = (LinearLayout) findViewById(R.id.ly_student_mywallet_nodata);
        
        listView = (ListView) findViewById(R.id.lv_student_mywallet);
        adapter = new StudentMyWalletAdapter(this,wallets);
        
        // The footer is attached before setAdapter, which older ListView versions require for
        // footers to appear. It is removed again at the end of onCreate, so the list starts
        // without it.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        wallets.clear();
        // The request is asynchronous, so its callbacks arrive only after onCreate has finished
        // wiring the views below.
        loadRecords(0,pageSize);
        
        balanceView = (TextView) findViewById(R.id.tv_student_mywallet_balance);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_stu_mywallet_eva);
        // BOTH turns on the pull-down refresh callback as well as the pull-up load callback
        // registered next.
        swipeRefreshLayout.setMode(Mode.BOTH);
        swipeRefreshLayout.setOnLoadListener(this);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);
		swipeRefreshLayout.setColorSchemeResourcesBottom(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, 
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		listView.removeFooterView(footerView);
	
		
    }

	@Override
	public void onRefresh() {
		pageIndex=0;
		wallets.clear();
		// Clearing and notifying before the reload keeps old rows off screen while the first page
		// is in flight.
		adapter.notifyDataSetChanged();
		loadRecords(0,pageSize);
		
	}

	@Override
	public void onLoad() {
		
		String s=new String(totalCount+"totalcounte");
		String smax=new String("totalcounte/iDisplayLength:"+Math.ceil(totalCount/pageSize));
		
		// Example with pageSize 30 and totalCount 75: from pageIndex 0, 30 < 75 loads from row 30;
		// from 1, 60 < 75 loads from row 60; from 2, 90 is not below 75, so loading stops and the
		// no-more-data toast appears. While totalCount is still 0, this branch is never taken.
		if((pageSize*(pageIndex+1))<totalCount)
		{
			pageIndex=pageIndex+1;
			listView.removeFooterView(footerView);
			loadRecords(pageIndex*pageSize,pageSize);
			
		}
		else
		{
			swipeRefreshLayout.setLoading(false);
			ToastUtils.showToast(this, "没有更多数据了");	
			listView.removeFooterView(footerView);
		}
		
	}

	@Override
	protected void onPause() {
		// Page end is reported before the session pause, the reverse of the order used in
		// onResume.
		MobclickAgent.onPageEnd(requestTag+"学员我的钱包");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(requestTag+"学员我的钱包");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Cancels every request tagged requestTag, so listeners built with this activity are not
		// called after it is destroyed.
		DSCPApplication.getInstance().cancelRequests(requestTag);
		super.onDestroy();
	}
	
	@Override  
    protected void onSaveInstanceState(Bundle outState) {  
        super.onSaveInstanceState(outState);
    }  
	@SuppressWarnings("deprecation")
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// Makes the balance view square by raising its smaller side to the larger, so 120 high by
		// 80 wide becomes 120 by 120. Sizes are read here because they are known only after
		// layout.
		int height = balanceView.getHeight();
		int width = balanceView.getWidth();
		if(height>width) {
			balanceView.setWidth(height);
		} else {
			balanceView.setHeight(width);
		}
	}

}
