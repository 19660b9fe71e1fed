/*
 * Lets a coach look up bookings by order number. onCreate wires the title fragment, a list backed
 * by orderList through CoachOrdersAdapter in list type 1, and a search icon. Tapping the icon with
 * an empty field hides the list and shows the no-data view; otherwise searchOrders clears
 * orderList and sends a GET filtered on bookedNO. onResume repeats the search for any text still
 * in the field, and onPause cancels requests carrying this screen's tag. cancelOrder posts a
 * cancellation for an adapter row, and both requests hand this activity to listener objects and
 * show the loading dialog.
 */
package com.galretix.dscp.ui.coach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.CoachOrderInfo;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.ui.coach.adapter.CoachOrdersAdapter;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CoachOrderSearchActivity extends ProgressActivity {
	
	Context context = null;
	/**
	 * Simple class name, used both as the Volley request tag that onPause cancels by and as the
	 * prefix of the analytics page name.
	 */
	String tag = CoachOrderSearchActivity.class.getSimpleName();
	private ImageView backButton;
	
	/**
	 * Filled from the "coachId" intent extra; it ends both request URLs and is handed to the
	 * adapter.
	 */
	private long coachId=0;
	private ListView listView = null;
	/**
	 * Shared with the adapter, which reads its rows from this list; searchOrders empties it before
	 * each new request.
	 */
	List<CoachOrderInfo> orderList = new ArrayList<CoachOrderInfo>();
	View noDataView  = null;
	private CoachPersonalInfo coachInfo = null;
	
	CoachOrdersAdapter adapter;
	
	public TextView orderIdView;
	public TextView bookTimeView;
	public TextView studentNameView;
	public TextView priceView;
	public TextView packageNameView;
	public TextView cancelOrderView;
	public TextView confirmOrderView;
	EditText searchEdit;
	private ImageView searchImage;
	LinearLayout orderInfoLayout;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coach_order_search);
        // When no personal info is cached, it is reloaded from the stored user id; the screen
        // still builds with a null coachInfo in the meantime.
        coachInfo = (CoachPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
        if (coachInfo == null) {
			SharedPreferences settings = getSharedPreferences(
					"passwordFile", Activity.MODE_PRIVATE);
			// The id is turned into a string and back into a long for loadPersonalInfo.
			String userId = String.valueOf(DSCPApplication.getInstance().getLoginUserId());
			if (userId!=null) {
				CoachAccountManager manager = new CoachAccountManager(this, false,true);
			    manager.loadPersonalInfo(Long.valueOf(userId));
			}
			else {
				Toast.makeText(context, "获取个人信息失败，请重新登陆！", Toast.LENGTH_SHORT)
				.show();
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
				this.finish();
			}
        }
        
        context  = this;
        Intent intent = getIntent();
        // Defaults to 0 when the caller sends no "coachId" extra.
        coachId = intent.getLongExtra("coachId",0);
        TitleViewFragment titleFragment = (TitleViewFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_coach_yuedan_search);
        titleFragment.setBackButtonVisible(true);
        titleFragment.setTitle("约单搜索");
        
        noDataView = findViewById(R.id.view_no_data);
        noDataView.setVisibility(View.GONE);
        orderInfoLayout = (LinearLayout)findViewById(R.id.llay_order_info);
        
        listView = (ListView) findViewById(R.id.listview_complain_detail);
        // coachInfo may still be null here if it is being reloaded.
        adapter = new CoachOrdersAdapter(this, orderList,coachId,coachInfo);
        // List type 1 marks the adapter as serving the search screen; the main orders screen uses
        // 0.
        adapter.setListType(1);
        listView.setAdapter(adapter);
        
        orderIdView = (TextView) findViewById(R.id.tv_list_order_id);
        bookTimeView = (TextView) findViewById(R.id.tv_list_book_time);
        studentNameView = (TextView) findViewById(R.id.tv_list_book_student_name);
        priceView = (TextView) findViewById(R.id.tv_list_book_price);
        packageNameView = (TextView) findViewById(R.id.tv_list_book_package_name);
        cancelOrderView = (TextView) findViewById(R.id.tv_list_cancel_order);
        confirmOrderView = (TextView) findViewById(R.id.btn_confirm_order);
        searchEdit  = (EditText) findViewById(R.id.edit_coach_order_search);
        orderInfoLayout = (LinearLayout) findViewById(R.id.llay_order_info);
        backButton = (ImageView)findViewById(R.id.btn_title_back);
        backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CoachOrderSearchActivity.this.finish();
			}
		});
        searchImage = (ImageView) findViewById(R.id.img_coach_order_search);
        searchImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String str=searchEdit.getText().toString();
				// Only an exactly empty field counts as empty; text of spaces alone is still sent
				// as a search.
				if(str.equals("")){
					listView.setVisibility(View.GONE);
					noDataView.setVisibility(View.VISIBLE);
					orderInfoLayout.setVisibility(View.GONE);
					Toast.makeText(CoachOrderSearchActivity.this, "请输入订单号", Toast.LENGTH_SHORT).show();
				}else
				{
					searchOrders(str);		
				}
			}
		});
    }
	
	/**
	 * Posts a cancel for the order the adapter picks by position; the response listener receives
	 * this activity to refresh the screen.
	 */
	public final void cancelOrder(int position){
		// The coach id ends the path, and the request body is whatever the adapter builds for that
		// row position.
		String url = DSCPApplication.getInstance().getBaseUrl()+"coach/book/cancleBookSource/"+coachId;
		
		JSONObject object = this.adapter.getOrderParams(position);
		
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Method.POST, url, object,
				new CoachCancelOrderResponseListener(this),new CoachOrderSearchErrorListener2(this));
		// Volley retry policy: 60-second initial timeout, at most one retry, backoff multiplier
		// 1.0.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60*1000,1,1.0f));
		
		DSCPApplication.getInstance().getRequestQueue().add(jsonRequest);
		// onPause passes this same tag to cancelRequests.
		jsonRequest.setTag(tag);
		showLoadingProgressDialog();
	}
	
	public final void searchOrders(String search){
		// Clearing first keeps results of an earlier search from mixing with the new response.
		orderList.clear();
		// The search text goes into the filterCriterion JSON without escaping; the JSON is encoded for
		// the URL.
		String url = DSCPApplication.getInstance().getBaseUrl() + "coach/findBookList/" + coachId + "?type=0&filterCriterion=" + Uri.encode("{\"bookedNO\":\""+search+"\"}");
		
		
		JsonObjectRequest jsonRequest = new JsonObjectRequest(
				Method.GET, url, null,
				new com.galretix.dscp.ui.coach.CoachOrderSearchResponseListener(CoachOrderSearchActivity.this),
				new com.galretix.dscp.ui.coach.CoachOrderSearchErrorListener(CoachOrderSearchActivity.this));
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60*1000,1,1.0f));
		
		DSCPApplication.getInstance().getRequestQueue().add(jsonRequest);
		jsonRequest.setTag(this.tag);
		showLoadingProgressDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Re-running the search here refreshes results after returning from another screen; with
		// an empty field nothing is sent.
		String str=searchEdit.getText().toString();
		if(str!=null&&!str.equals(""))	{
			searchOrders(str);
		}
		MobclickAgent.onPageStart(tag+"教练约单搜索");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		// Cancelling by tag stops requests from this screen that are still queued or in flight
		// once it leaves the foreground.
		DSCPApplication.getInstance().cancelRequests(tag);
		MobclickAgent.onPageEnd(tag+"教练约单搜索");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
