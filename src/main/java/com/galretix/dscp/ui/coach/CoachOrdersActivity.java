/*
 * Shows a coach's bookings under four tabs with pull-to-refresh and load-more, and lets a row be
 * cancelled. loadOrders builds the findBookList query from a server type, an optional sort order
 * and a 50-row page, and, unless the loading flag is set, clears orderList, tabCounts and
 * lastLoadKey before sending. Tab clicks map to server types (first tab 1, second 2, third 3, last
 * 0) and recolour the tabs by the stored loginAppType. onResume reloads the current type from row
 * 0, and onPause cancels requests by TAG. The broadcast receiver is registered in onCreate and
 * unregistered in onDestroy, while views and the adapter are set up only when personal info was
 * already cached.
 */
package com.galretix.dscp.ui.coach;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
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
import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.ui.coach.adapter.CoachOrdersAdapter;
import com.galretix.dscp.ui.common.HomeSettingDialog;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.util.ClickDebounce;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CoachOrdersActivity extends ProgressActivity implements
		OnClickListener {

	/**
	 * Tag for every request sent here, so onPause can cancel them together, and prefix of the
	 * analytics page name.
	 */
	final static String TAG = CoachOrdersActivity.class.getSimpleName();

	Context context = null;
	private TextView noOrderView = null;
	List<CoachOrderInfo> orderList = new ArrayList<CoachOrderInfo>();
	private View noDataView = null;

	CoachPersonalInfo coachInfo = null;
	ListView listView;
	View footerView;
	MySwipeRefreshLayout refreshLayout = null;
	CoachOrdersAdapter adapter = null;

	/**
	 * Server type of the last load; the default 1 matches the first tab, which onCreate
	 * highlights, and onResume reloads this type.
	 */
	int currentType = 1;
	/**
	 * Read by loadOrders and showEmptyMessage: while true, a load keeps the current rows instead
	 * of clearing them and empty messages are ignored.
	 */
	boolean loading = false;

	/**
	 * Emptied together with lastLoadKey whenever loadOrders starts a fresh list.
	 */
	Map<String, Integer> tabCounts = new HashMap<String, Integer>();
	int tabIndex = 0;
	String lastLoadKey = "";

	int pageCount = 0;
	private TextView willOnCarView, waitConfirmView, finishedView, allView;

	private Dialog dialog = null;
	/**
	 * Read from the "passwordFile" preferences, -1 when absent; it picks the tab colour scheme in
	 * updateTabColors.
	 */
	private int loginAppType = 0;

	/**
	 * Example: type 2, a sort string, start 0 and length 50 give "type=2&sortOrder=<URL-encoded
	 * sort>&iDisplayStart=0&iDisplayLength=50"; a null sortOrder drops that part. Null is returned
	 * only if the UTF-8 encoding throws, a charset every Java platform supports.
	 */
	private static String buildQuery(Integer type, String sortOrder,
			Integer displayStart, Integer displayLength) {
		String url = null;
		try {
			StringBuffer queryBuf = new StringBuffer();

			queryBuf.append("type=" + type);
			if (sortOrder != null) {
				queryBuf.append("&sortOrder="
						+ URLEncoder.encode(sortOrder, "UTF-8"));
			}
			queryBuf.append("&iDisplayStart=" + displayStart);

			queryBuf.append("&iDisplayLength=" + displayLength);

			url = queryBuf.toString();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Arguments come in tab order (willOnCar, waitConfirm, finished, all): four background
	 * drawables, then four text colours.
	 */
	private void updateTabStyle(int willOnCar, int waitConfirm, int finished,
			int all, int willOnCarColor, int waitConfirmColor,
			int finishedColor, int allColor) {
		willOnCarView.setTextColor(willOnCarColor);
		willOnCarView.setBackgroundResource(willOnCar);
		waitConfirmView.setTextColor(waitConfirmColor);
		waitConfirmView.setBackgroundResource(waitConfirm);
		finishedView.setTextColor(finishedColor);
		finishedView.setBackgroundResource(finished);
		allView.setTextColor(allColor);
		allView.setBackgroundResource(all);
	}

	/**
	 * lastType 0 uses the blue scheme and 1 the green one; the tab at index gets white text and
	 * its "1"-suffixed drawable, the others the plain drawable and scheme colour. Any other
	 * lastType, such as the -1 default, leaves the tab styles unchanged.
	 */
	private void updateTabColors(int lastType,int index) {

		int blue = this.getResources().getColor(
				R.color.blue_new_bookmanage_head_back);
		int high = this.getResources().getColor(R.color.white);
		int green = this.getResources().getColor(R.color.green_ceping);

		switch (lastType) {
		case 0:
			switch (index) {
			case 0:
				updateTabStyle(R.drawable.img_mybook_willoncar1,
						R.drawable.img_mybook_confirm_andfinish,
						R.drawable.img_mybook_confirm_andfinish,
						R.drawable.img_mybook_all, high, blue, blue, blue);
				break;
			case 1:
				updateTabStyle(R.drawable.img_mybook_willoncar,
						R.drawable.img_mybook_confirm_andfinish1,
						R.drawable.img_mybook_confirm_andfinish,
						R.drawable.img_mybook_all, blue, high, blue, blue);
				break;
			case 2:
				updateTabStyle(R.drawable.img_mybook_willoncar,
						R.drawable.img_mybook_confirm_andfinish,
						R.drawable.img_mybook_confirm_andfinish1,
						R.drawable.img_mybook_all, blue, blue, high, blue);
				break;
			case 3:
				updateTabStyle(R.drawable.img_mybook_willoncar,
						R.drawable.img_mybook_confirm_andfinish,
						R.drawable.img_mybook_confirm_andfinish,
						R.drawable.img_mybook_all1, blue, blue, blue, high);
				break;
			default:
				break;
			}
			break;
		case 1:
			switch (index) {
			case 0://待上车
				updateTabStyle(R.drawable.img_mybook_willoncar_green1,
						R.drawable.img_mybook_andfinish_green,
						R.drawable.img_mybook_andfinish_green,
						R.drawable.img_mybook_all_green, high, green, green,
						green);
				break;
			case 1://待确认
				updateTabStyle(R.drawable.img_mybook_willoncar_green,
						R.drawable.img_mybook_andfinish_green1,
						R.drawable.img_mybook_andfinish_green,
						R.drawable.img_mybook_all_green, green, high, green,
						green);
				break;
			case 2://已完成
				updateTabStyle(R.drawable.img_mybook_willoncar_green,
						R.drawable.img_mybook_andfinish_green,
						R.drawable.img_mybook_andfinish_green1,
						R.drawable.img_mybook_all_green, green, green, high,
						green);
				break;
			case 3://所有
				updateTabStyle(R.drawable.img_mybook_willoncar_green,
						R.drawable.img_mybook_andfinish_green,
						R.drawable.img_mybook_andfinish_green,
						R.drawable.img_mybook_all_green1, green, green, green,
						high);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The dialog is kept in a field so onActivityResult can dismiss it and build a fresh one.
	 */
	public final void showRoleDialog() {
		if (coachInfo != null) {
			dialog = HomeSettingDialog.createHomeSettingDialog(this, coachInfo,
					RoleEnum.COACH.getEnumCode());
		} else {
			Toast.makeText(this, "获取个人信息失败，请检查网络设置", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Reads coachInfo.getId(), so coachInfo must be non-null; the adapter this uses exists only
	 * when onCreate found personal info.
	 */
	public final void cancelOrder(int position) {
		String url = DSCPApplication.getInstance().getBaseUrl()
				+ "coach/book/cancleBookSource/" + coachInfo.getId();

		JSONObject object = this.adapter.getOrderParams(position);

		JsonObjectRequest jsonRequest = new JsonObjectRequest(Method.POST, url,
				object, new CancelOrderResponseListener(this),
				new OrdersErrorListener(this));
		jsonRequest
				.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));

		DSCPApplication.getInstance().getRequestQueue().add(jsonRequest);
		jsonRequest.setTag(TAG);
		showLoadingProgressDialog();
	}

	/**
	 * Types 0, 2 and 3 sort newest first by bookDate, then by start and end of the time range;
	 * type 1 sends no sortOrder. For loadOrders(3, 0) the URL ends
	 * "findBookList/<id>?type=3&sortOrder=...&iDisplayStart=0&iDisplayLength=50". A type outside
	 * 0–3 sends the URL with no query.
	 */
	public final void loadOrders(int type, int start) {
		noOrderView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		currentType = type;
		String url = DSCPApplication.getInstance().getBaseUrl()
				+ "coach/findBookList/" + coachInfo.getId();
		String query = null;
		switch (type) {
		case 0:
		case 2:
		case 3:
			String sortOrder = "[\"bookDate desc\",\"timeQuantumBeg desc\",\"timeQuantumEnd desc\"]";
			query = "?"
					+ CoachOrdersActivity.buildQuery(type, sortOrder, start, 50);
			url += query;
			break;
		case 1:
			query = "?"
					+ CoachOrdersActivity.buildQuery(type, null, start, 50);
			url += query;
			break;
		}
		// A fresh load empties the rows and tells the adapter at once, so the old tab's orders are
		// not shown while the request runs.
		if (!loading) {
			tabCounts.clear();
			lastLoadKey = "";
			orderList.clear();
			adapter.notifyDataSetChanged();
		}
		// The footer is taken off before every request.
		listView.removeFooterView(footerView);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Method.GET, url,
				null, new OrdersResponseListener(this, type),
				new OrdersNetworkErrorListener(this));
		jsonRequest
				.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));

		jsonRequest.setTag(CoachOrdersActivity.TAG);
		showLoadingProgressDialog();

		// The request is queued after its tag is set, so cancelRequests in onPause can reach it.
		DSCPApplication.getInstance().getRequestQueue().add(jsonRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coach_orders);
		context = this;
		// Registered before the coachInfo check, so it is in place even when the rest of setup is
		// skipped; onDestroy undoes it.
		IntentFilter orderFilter = new IntentFilter();
		orderFilter
				.addAction("com.galretix.dscp.ui.showsettingcenter_order");
		registerReceiver(orderReceiver, orderFilter);
		coachInfo = (CoachPersonalInfo) DSCPApplication.getInstance()
				.getPersonalInfo();
		if (coachInfo == null) {
			SharedPreferences settings = getSharedPreferences("passwordFile",
					Activity.MODE_PRIVATE);
			String userId = String.valueOf(DSCPApplication.getInstance()
					.getLoginUserId());
			// The id is turned into a string and back into a long for loadPersonalInfo.
			if (userId != null) {
				CoachAccountManager manager = new CoachAccountManager(this,
						false, true);
				manager.loadPersonalInfo(Long.valueOf(userId));
			} else {
				Toast.makeText(context, "获取个人信息失败，请重新登陆！", Toast.LENGTH_SHORT)
						.show();
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
				this.finish();
			}
		}

		if (coachInfo != null) {
			TitleViewFragment titleFragment = (TitleViewFragment) getSupportFragmentManager()
					.findFragmentById(R.id.fragment_coach_yuedan);
			titleFragment.setBackButtonVisible(true);
			titleFragment.setTitle("约单");
			titleFragment.setSearchButtonVisible(true);
			OnClickListener searchClickListener = new SearchClickListener(this);
			titleFragment.setSearchBtnListener(searchClickListener);
			
			noOrderView = (TextView) findViewById(R.id.tv_coach_orders_noorder);
			noDataView = findViewById(R.id.view_no_data);
			noDataView.setVisibility(View.GONE);

			willOnCarView = (TextView) findViewById(R.id.tv_order_willoncar);
			waitConfirmView = (TextView) findViewById(R.id.tv_order_wait_confirm);
			finishedView = (TextView) findViewById(R.id.tv_order_finished);
			allView = (TextView) findViewById(R.id.tv_order_all);

			SharedPreferences sharedPreferences = this.getSharedPreferences("passwordFile",Context.MODE_PRIVATE);
			loginAppType = sharedPreferences.getInt("loginAppType", -1);
			// Highlights the first tab, matching the default currentType of 1.
			updateTabColors(loginAppType,0);

			willOnCarView.setOnClickListener(this);
			waitConfirmView.setOnClickListener(this);
			finishedView.setOnClickListener(this);
			allView.setOnClickListener(this);

			// The same four framework colour ids feed both the top and the bottom progress
			// indicators.
			int color1 = android.R.color.holo_blue_bright;
			int color2 = android.R.color.holo_green_light;
			int color3 = android.R.color.holo_orange_light;
			int color4 = android.R.color.holo_red_light;

			refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_evaluate);
			// Load-more and refresh each get a listener object that holds this activity.
			refreshLayout.setOnLoadListener(new LoadMoreListener(this));
			refreshLayout.setOnRefreshListener(new RefreshListener(this));

			refreshLayout.setColorSchemeResourcesBottom(color1, color2, color3,
					color4);
			refreshLayout.setColorSchemeResources(color1, color2, color3,
					color4);
			refreshLayout.setMode(MySwipeRefreshLayout.Mode.BOTH);

			listView = (ListView) findViewById(R.id.listview_coach_order);
			footerView = ((LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mywallet_listview_footview, null);
			// Adding the footer before setAdapter lets ListView wrap the adapter so a footer can
			// be added again later; removing it straight away keeps it hidden until needed.
			listView.addFooterView(footerView);
			adapter = new CoachOrdersAdapter(this, orderList, coachInfo.getId(), coachInfo);
			adapter.setListType(0);
			listView.setAdapter(adapter);
			listView.removeFooterView(footerView);
		}
	}

	/**
	 * Field initialisers run before onCreate, so this is non-null when registerReceiver is called.
	 */
	private BroadcastReceiver orderReceiver = new OrdersRefreshReceiver(this);

	/**
	 * Ignored while loading, so an empty follow-up page does not hide rows already on screen.
	 */
	public final void showEmptyMessage(String msg) {
		if (!loading) {
			noOrderView.setText(msg);
			noOrderView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Quick repeated taps are dropped before any tab state changes.
		if (ClickDebounce.isDoubleClick()) {
			return;
		}
		// Cleared so the chosen tab's loadOrders starts from an empty list.
		loading = false;
		int high = this.getResources().getColor(R.color.white);
		int blue = this.getResources().getColor(
				R.color.blue_new_bookmanage_head_back);
		switch (v.getId()) {
		case R.id.tv_order_willoncar:// 待上车
			updateTabColors(loginAppType,0);
			loadOrders(1, 0);

			break;
		case R.id.tv_order_wait_confirm:// 待确认
			updateTabColors(loginAppType,1);
			loadOrders(2, 0);
			break;
		case R.id.tv_order_finished:// 已完成
			updateTabColors(loginAppType,2);
			loadOrders(3, 0);
			break;
		case R.id.tv_order_all:// 所有
			updateTabColors(loginAppType
					,3);
			loadOrders(0, 0);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display too, which is why onCreate does not load orders itself; reloading
		// from row 0 brings back page one of the current tab.
		if (coachInfo != null) {
			loading = false;
			loadOrders(currentType, 0);
		}
		MobclickAgent.onPageStart(TAG+"教练约单");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		DSCPApplication.getInstance().cancelRequests(TAG);
		MobclickAgent.onPageEnd(TAG+"教练约单");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Nulling the field after unregistering keeps a second onDestroy from unregistering the
		// same receiver again.
		if (orderReceiver != null) {
			unregisterReceiver(orderReceiver);
			orderReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return with request code 6666 rebuilds the role dialog; other results
		// are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 6666:
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				showRoleDialog();
				break;
			default:
				break;
			}
		}
	}

}
