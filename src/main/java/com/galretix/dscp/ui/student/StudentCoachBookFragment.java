/*
 * Shows the coaches a student can book with, paged 20 at a time and sortable by one of two server
 * sort types. A pull-down refreshes the list and a pull-up loads the next page, and search results
 * go to a separate list. Each request is a Volley GET tagged with TAG, so onPause can cancel them
 * together. The response listeners write back into this fragment's package-visible fields and call
 * parseCoachList, and pageIndex with totalCount decides whether a further page is fetched. The
 * root view is inflated once in onCreate and reused by each onCreateView.
 */
package com.galretix.dscp.ui.student;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.CoachMoreInfo;
import com.galretix.dscp.ui.student.adapter.CoachBookManageAdapter;
import com.galretix.dscp.ui.student.adapter.NewStuBookManageSpinnerAdapter;
import com.galretix.dscp.util.AppConfig;
import com.galretix.dscp.util.ScreenSize;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentCoachBookFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemSelectedListener,
		MySwipeRefreshLayout.OnLoadListener,
		MySwipeRefreshLayout.OnRefreshListener {
	/**
	 * Used as the Volley request tag and as the prefix of the analytics page name.
	 */
	private String TAG = StudentCoachBookFragment.class.getSimpleName();
	private View rootView = null;
	private CoachBookManageAdapter coachAdapter = null;

	private LinearLayout searchLayout = null;
	private Spinner sortSpinner = null;
	ListView coachListView = null;
	/**
	 * Backing list for coachAdapter; each page is appended to it, and it is cleared whenever
	 * paging restarts from page 0.
	 */
	private List<CoachMoreInfo> coachList = new ArrayList<CoachMoreInfo>();
	private TextView canBookDaysText = null;

	private ImageView searchButton = null;
	private EditText searchInput = null;
	private Dialog loadingDialog;
	View footerView;

	private TextView allTab;
	private TextView attentionTab;
	private ImageView allIndex;
	private ImageView attentionIndex;
	MySwipeRefreshLayout swipeRefresh = null;
	/**
	 * Number of coaches the server reports, set by CoachListResponseListener from totalcount.
	 */
	int totalCount = 0;
	/**
	 * Zero-based number of the last requested page; page n starts at item n * 20.
	 */
	int pageIndex = 0;
	TextView noCoachView;
	private ListView searchListView = null;
	/**
	 * Separate backing list for searchAdapter, cleared before each search.
	 */
	private List<CoachMoreInfo> searchCoachList = new ArrayList<CoachMoreInfo>();
	private CoachBookManageAdapter searchAdapter = null;
	TextView searchAlertText = null;

	/**
	 * Marks the chosen tab with the orange indicator and the other with gray. The chosen tab
	 * becomes unclickable and the other gets this fragment as its click listener, which also makes
	 * that view clickable again so the user can switch back.
	 */
	private void updateTabState(boolean isAll) {
		if (isAll) {
			allTab.setClickable(false);
			attentionTab.setOnClickListener(this);
			allIndex.setBackgroundColor(getResources().getColor(
					R.color.orange_new_bookmanage));
			attentionIndex.setBackgroundColor(getResources().getColor(
					R.color.gray_new_bookmanage_shape_stroke));
		} else {
			allTab.setOnClickListener(this);
			attentionTab.setClickable(false);
			allIndex.setBackgroundColor(getResources().getColor(
					R.color.gray_new_bookmanage_shape_stroke));
			attentionIndex.setBackgroundColor(getResources().getColor(
					R.color.orange_new_bookmanage));
		}
	}

	/**
	 * Builds the dialog once at half the screen size and reuses it; it returns early when the
	 * dialog is already showing, so show is not called twice.
	 */
	private void showLoadingDialog() {
		Dialog dialog;

		if (loadingDialog == null) {
			dialog = new Dialog(getActivity(),
					R.style.dialog_new_stu_home_setting);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.progress_loading);

			WindowManager.LayoutParams layoutParams = dialog.getWindow()
					.getAttributes();

			int width = ScreenSize.getScreenWidth(getActivity());
			int height = ScreenSize.getScreenHeight(getActivity());

			layoutParams.width = (int) (width * 0.5D);
			layoutParams.height = (int) (height * 0.5D);
			loadingDialog = dialog;
		} else {
			if (loadingDialog.isShowing())
				return;
		}

		loadingDialog.show();
	}

	public final void dismissLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with the activity's pager as layout parent but not attached, so the view exists
		// before onCreateView and outlives view recreation.
		rootView = getActivity()
				.getLayoutInflater()
				.inflate(
						R.layout.fragment_student_bookmanager_bycoach,
						(ViewGroup) getActivity().findViewById(
								R.id.vp_new_stu_bookmanage), false);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup parent, Bundle savedInstanceState) {
		// Because rootView is reused, it is detached from any earlier parent first; a view that
		// still has a parent cannot be added to a new container.
		ViewGroup oldParent = (ViewGroup) rootView.getParent();
		if (oldParent != null)
			oldParent.removeAllViews();

		noCoachView = (TextView) rootView
				.findViewById(R.id.tv_bookbycoach_nocoach);
		allTab = (TextView) rootView
				.findViewById(R.id.tv_newstu_bookmanage_bycoach_all);
		attentionTab = (TextView) rootView
				.findViewById(R.id.tv_newstu_bookmanage_bycoach_attention);
		allIndex = (ImageView) rootView
				.findViewById(R.id.iv_newstu_bookmanage_bycoach_all_index);
		attentionIndex = (ImageView) rootView
				.findViewById(R.id.iv_newstu_bookmanage_bycoach_attention_index);

		updateTabState(true);

		sortSpinner = ((Spinner) rootView
				.findViewById(R.id.spinner_newstu_bookmanage_bycoach));

		List<String> sortItems = new ArrayList<String>();
		sortItems.add("约单数排序");
		sortItems.add("评价数排序");
		NewStuBookManageSpinnerAdapter spinnerAdapter = new NewStuBookManageSpinnerAdapter(
				getActivity(), sortItems);
		sortSpinner.setAdapter(spinnerAdapter);
		// No list request is made here; loading starts from onItemSelected, onRefresh or onLoad.
		sortSpinner.setSelection(0, true);
		sortSpinner.setOnItemSelectedListener(this);
		coachListView = ((ListView) rootView
				.findViewById(R.id.listview_stu_bookmanager_bycoach));

		footerView = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.mywallet_listview_footview, null);
		// The footer is added before setAdapter; requestCoachList removes it, and the list reply
		// adds it back only when more pages remain.
		coachListView.addFooterView(footerView);

		coachAdapter = new CoachBookManageAdapter(
				(ProgressActivity) getActivity(), coachList);
		coachListView.setAdapter(coachAdapter);
		searchInput = ((EditText) rootView
				.findViewById(R.id.et_newstu_bookmanage_bycoach_search));
		searchLayout = ((LinearLayout) rootView
				.findViewById(R.id.llay_newstu_bookmanage_bycoach_search));
		searchButton = ((ImageView) rootView
				.findViewById(R.id.iv_newstu_bookmanage_bycoach_search));
		searchButton.setOnClickListener(this);

		swipeRefresh = ((MySwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_refresh_stu_bookbycoach));
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		swipeRefresh.setColorSchemeResourcesBottom(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		swipeRefresh.setOnLoadListener(this);

		searchListView = ((ListView) rootView
				.findViewById(R.id.listview_stu_bookmanager_bycoach_search));
		searchAdapter = new CoachBookManageAdapter(
				(ProgressActivity) getActivity(), searchCoachList);
		searchListView.setAdapter(searchAdapter);
		searchAlertText = ((TextView) rootView
				.findViewById(R.id.tv_newstu_bycoach_search_alert));
		canBookDaysText = ((TextView) rootView
				.findViewById(R.id.tv_newstu_bookbycoach_canbookbeforedays));
		return rootView;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Position 0 sends sortType 1 and position 1 sends sortType 2; either one restarts paging
		// at page 0 with an empty list.
		switch (position) {
		case 0:
			pageIndex = 0;
			coachList.clear();
			requestCoachList(1, 0);
			break;
		case 1:
			pageIndex = 0;
			coachList.clear();
			requestCoachList(2, 0);
			break;
		}
		// Runs after the clear, so the list empties at once while the new page loads.
		coachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	/**
	 * Adds one CoachMoreInfo per array item to the search list or the main list, then refreshes
	 * the matching adapter. An item missing id, appliedNumOfBooks, evaluateCount or vechileNo
	 * throws JSONException, which skips only that item; later items are still added.
	 */
	public final void parseCoachList(JSONArray arr, boolean isSearch) {
		int arrlength = arr.length();
		String lengthLog = "----------------arrlength : " + arrlength
				+ " -----coachMoreInfoArrayList : " + coachList.size();
		for (int i = 0; i < arrlength; i++) {
			try {
				JSONObject obj = (JSONObject) arr.get(i);
				CoachMoreInfo coachMoreInfo = new CoachMoreInfo();
				coachMoreInfo.setName(obj.optString("name"));
				coachMoreInfo.setId(obj.getLong("id"));
				String carType = obj.optString("carType", "");
				// optString returns the text "null" for a JSON null, so that text is mapped to an
				// empty car type.
				if ("null".equals(carType))
					carType = "";
				coachMoreInfo.setCarType(carType);
				coachMoreInfo
						.setCountBooked(obj.getInt("appliedNumOfBooks"));
				coachMoreInfo.setCountEvaluate(obj.getInt("evaluateCount"));
				coachMoreInfo.setSexType(obj.optString("sexType", ""));
				// A null or non-numeric rating falls back to 0.
				coachMoreInfo.setStarnum((float) obj.optDouble(
						"evalScore", 0));
				coachMoreInfo.setVechileNo(obj.getString("vechileNo"));
				coachMoreInfo.setPhotoPath(obj.optString("photoPath", ""));
				if (isSearch) {
					searchCoachList.add(coachMoreInfo);
				} else {
					coachList.add(coachMoreInfo);
				}
			} catch (JSONException err) {
				err.printStackTrace();
			}
		}

		if (isSearch) {
			searchAdapter.notifyDataSetChanged();
		} else {
			coachAdapter.notifyDataSetChanged();
		}
		// The days-ahead text is set again on every parse from AppConfig.launchCount.
		canBookDaysText.setText(getResources().getString(
				R.string.canbookbeforedays, AppConfig.launchCount));
	}

	@Override
	public void onLoad() {
		// Another page is fetched only while the loaded pages cover fewer than totalCount. For
		// example, with 45: pageIndex 1 gives 45 > 40 and fetches page 2, while pageIndex 2 gives
		// 45 > 60, false, and shows the toast.
		if (totalCount > (pageIndex + 1) * 20) {
			pageIndex++;
			if (sortSpinner.getSelectedItemPosition() == 0) {
				requestCoachList(1, pageIndex);
			} else
				requestCoachList(2, pageIndex);
		} else {
			Toast.makeText(getActivity(), "无更多数据加载！", Toast.LENGTH_SHORT).show();
			swipeRefresh.setLoading(false);
		}
	}

	@Override
	public void onPause() {
		// Cancels every queued request tagged with TAG; the analytics page end pairs with the page
		// start in onResume.
		DSCPApplication.getInstance().getRequestQueue().cancelAll(TAG);
		MobclickAgent.onPageEnd(TAG + "学员按教练约车");

		super.onPause();
	}

	@Override
	public void onRefresh() {
		// Pull-down reloads page 0 with the current sort, then hides the soft keyboard.
		pageIndex = 0;
		if (sortSpinner.getSelectedItemPosition() == 0) {
			coachList.clear();
			coachAdapter.notifyDataSetChanged();
			requestCoachList(1, 0);
		} else {
			coachList.clear();
			coachAdapter.notifyDataSetChanged();
			requestCoachList(2, 0);
		}
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				searchLayout.getWindowToken(), 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG + "学员按教练约车");

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_newstu_bookmanage_bycoach_all:
			updateTabState(true);
			break;
		case R.id.tv_newstu_bookmanage_bycoach_attention:
			updateTabState(false);
			break;
		case R.id.iv_newstu_bookmanage_bycoach_search:
			// Search shows the search panel in place of the swipe list; an empty or blank query
			// does nothing.
			String searchString = searchInput.getText().toString().trim();

			if (!searchString.equals("")) {
				searchLayout.setVisibility(View.VISIBLE);
				swipeRefresh.setVisibility(View.GONE);
				searchCoachList.clear();
				searchAdapter.notifyDataSetChanged();

				SharedPreferences preferences = getActivity()
						.getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
				try {
					// The query is URL-encoded as UTF-8 so spaces and non-ASCII text survive in
					// the query string.
					searchString = URLEncoder.encode(searchString, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String mUrl = DSCPApplication.getInstance().getBaseUrl()
						+ "student/findCoachBookInfo/"
						+ preferences.getString("id", null)
						+ "?searchContent=" + searchString;

				// Search uses its own listener pair, separate from the coach-list listeners.
				JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,
						mUrl, null, new CoachSearchResponseListener(this),
						new CoachSearchErrorListener(this));
				showLoadingDialog();
				req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
				DSCPApplication.getInstance().getRequestQueue().add(req);
				req.setTag(TAG);
			}
			break;
		}
	}

	/**
	 * 
	 * @param sortInt
	 *            1按约辆排序,2按评价排序
	 */
	public final void requestCoachList(int sortInt, int index) {
		// sortInt is 1 or 2 from the callers here; index is the zero-based page, sent as an offset
		// of index * 20 items, so page 2 starts at 40 with length 20.
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"passwordFile", Context.MODE_PRIVATE);
		String mUrl = DSCPApplication.getInstance().getBaseUrl()
				+ "student/findCoachBookInfo/"
				+ preferences.getString("id", null) + "?sortType=" + sortInt
				+ "&iDisplayStart=" + index * 20 + "&iDisplayLength=20";
		// The footer is removed before each request; CoachListResponseListener adds it back when
		// more pages remain.
		coachListView.removeFooterView(footerView);
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,
				mUrl, null, new CoachListResponseListener(this),
				new ComplainLoadErrorListener(this));
		showLoadingDialog();
		req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
		DSCPApplication.getInstance().getRequestQueue().add(req);
		req.setTag(TAG);
	}
}
