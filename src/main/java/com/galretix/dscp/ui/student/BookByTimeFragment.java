/*
 * Shows a student the bookable time slots of one day at a time, for the days held in summaries.
 * loadSummaries starts the day-summary request. Once summaries holds the days, applySummaries sets
 * dayCount, draws the current day with showDay and calls loadDayBookings, whose reply
 * BookDayResponseListener hands to parseTimeGroups. parseTimeGroups refills timeGroups and
 * spinnerLabels in place; these are the same lists the list and spinner adapters were built on, so
 * notifyDataSetChanged redraws them. The arrow clicks and the result from the time-square screen
 * move dateIndex and reload, and every request carries TAG so onPause can cancel them all.
 */
package com.galretix.dscp.ui.student;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.BookInfo;
import com.galretix.dscp.model.BookSummaryInfo;
import com.galretix.dscp.model.NewBookInfo;
import com.galretix.dscp.model.NewBookInfoByTime;
import com.galretix.dscp.ui.student.adapter.BookTimeListAdapter;
import com.galretix.dscp.ui.student.adapter.NewStuBookManageSpinnerAdapter;
import com.galretix.dscp.util.AppConfig;
import com.galretix.dscp.util.ClickDebounce;
import com.galretix.dscp.util.DateFormatUtils;
import com.galretix.dscp.util.ToastUtils;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学员按时间约车页面
 * */
public class BookByTimeFragment extends Fragment implements
		View.OnClickListener,AdapterView.OnItemSelectedListener {
	/**
	 * Inflated once in onCreate and returned again by every onCreateView.
	 */
	private View rootView = null;
	private static final String TAG = BookByTimeFragment.class.getSimpleName();

	NewStuBookManageSpinnerAdapter dateSpinnerAdapter = null;
	BookTimeListAdapter bookAdapter = null;
	LinearLayout progressLayout = null;
	private Spinner dateSpinner = null;
	private ListView bookListView = null;
	private LinearLayout headDateLayout = null;
	private LinearLayout beforeDayLayout = null;
	private LinearLayout afterDayLayout = null;
	private TextView headDateText = null;
	private ImageView beforeDayImage = null;
	private ImageView afterDayImage = null;
	private TextView canBookNumText = null;
	private TextView canBookDaysText = null;
	private ImageView dayStatusImage = null;
	private LinearLayout dateHeadLayout = null;
	/**
	 * Index into summaries of the day on screen. Index 0 is the first listed day, and it is the
	 * only day on which slots that have already ended are dropped.
	 */
	int dateIndex = 0;
	/**
	 * bookDateTime of the shown day in milliseconds. showDay sets it, and parseTimeGroups stamps
	 * it onto every BookInfo.
	 */
	private long selectedDate = 0L;
	TextView cannotBookInfoText;
	TextView noTimeTip = null;
	/**
	 * Copied from summaries.size() in applySummaries, so it stays 0 until then; every arrow bound
	 * check uses it.
	 */
	private int dayCount = 0;
	private BookSummaryManager dayStatusHelper = new BookSummaryManager();
	// 当前服务器时间
	long serverTime = System.currentTimeMillis();
	List<BookSummaryInfo> summaries = new ArrayList<BookSummaryInfo>();
	// 每天每个约车时间总订车信息
	List<NewBookInfoByTime> timeGroups = new ArrayList<NewBookInfoByTime>();
	// 可预约的时间段
	List<String> spinnerLabels = new ArrayList<String>();
	/**添订车状态使用*/
	private TextView headStatusText = null;

	/**
	 * Uses the user id stored under "id" in the "passwordFile" preferences; a missing id is
	 * concatenated as the text "null". The listener keeps bookDate so that a reply for a day the
	 * user has already left is not parsed. The progress layout stays visible until
	 * parseTimeGroups, the error listener or a failed reply hides it.
	 */
	private void loadDayBookings(long bookDate) {
		SharedPreferences settings = getActivity().getSharedPreferences(
				"passwordFile", Activity.MODE_PRIVATE);
		String userId = settings.getString("id", null);
		String url = DSCPApplication.getInstance().getBaseUrl()
				+ "student/findBookInfo/" + userId + "?bookDate=" + bookDate;
		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.GET, url, null, new BookDayResponseListener(this,bookDate),
				new BookDayErrorListener(this));
		progressLayout.setVisibility(View.VISIBLE);
		request.setTag(TAG);
		DSCPApplication.getInstance().getRequestQueue().add(request);
	}
	
	/**
	 * 显示指定日期详情
	 * */
	private void showDay(int index) {
		// index must lie within 0..dayCount-1, or summaries.get throws.
		selectedDate = summaries.get(index).getBookDateTime();
		bookAdapter.setAnchorTime(selectedDate);
		BookSummaryInfo summary = summaries.get(index);
		BookSummaryInfo selSummary = summaries.get(index);
		Date date = new Date(selectedDate);
		headDateText.setText(getResources().getString(R.string.bookhead_date,
				DateFormatUtils.formatMonthDayDot(date), summary.getDayOfWeek()));
		//绑定订车状态
		dayStatusHelper.bindBookStatusView(selSummary, getActivity(),
				dayStatusImage, canBookNumText,headStatusText);
		// The neighbour arrows are recoloured from that day's total and applied counts. At the
		// first or last day an arrow keeps its current background, which onClick and
		// onActivityResult set to the cannot-book image at the edges.
		if (index > 0) {
			BookSummaryInfo dayBefore = summaries.get(index - 1);
			String preBookStatus = BookSummaryManager.getBookStatusText(
					dayBefore.getTotalNumOfBooks(),
					dayBefore.getAppliedNumOfBooks(), null,getActivity());
			BookSummaryManager.setBookStatusBackground(beforeDayImage,
				preBookStatus);
		}
		if (index < dayCount - 1) {
			BookSummaryInfo tomorrow = summaries.get(index + 1);
			String nextDaySumStatus = BookSummaryManager.getBookStatusText(
					tomorrow.getTotalNumOfBooks(),
					tomorrow.getAppliedNumOfBooks(), null,getActivity());
			BookSummaryManager.setBookStatusBackground(afterDayImage,
				nextDaySumStatus);
		}
	}
	
	/**
	 * 读取可预约号源天数
	 * */
	public final void loadSummaries() {
		// getActivity() is cast to ProgressActivity, so the host must be one or this throws
		// ClassCastException. The summaries list and TAG are passed to the helper along with the
		// URL.
		SharedPreferences settings = getActivity().getSharedPreferences(
				"passwordFile", Activity.MODE_PRIVATE);
		String userId = settings.getString("id", null);
		String url = DSCPApplication.getInstance().getBaseUrl()
				+ "student/findBookSummary/" + userId;
		dayStatusHelper.requestBookSummary(url, (ProgressActivity)getActivity(), true, summaries, TAG);
	}

	public final void setDateIndex(int index) {
		this.dateIndex = index;
	}

	/**
	 *读取每天可预约
	 *时间段的剩余精简号源数 
	 *	 */
	public final void parseTimeGroups(JSONArray jarray) {
		// Each element of jarray is one time slot holding a coachList, and each coach in it
		// becomes a NewBookInfo. The coaches are sorted by remaining count, and a slot is kept
		// only if at least one coach remains. Index 0 of spinnerLabels is always "全部", so spinner
		// position p stands for timeGroups entry p-1.
		int countDate = jarray.length();
		spinnerLabels.clear();
		spinnerLabels.add("全部");
		timeGroups.clear();
		for (int j = 0; j < countDate; j++) {
			try {
				JSONObject groupObj = jarray.getJSONObject(j);
				JSONArray jCoaches = groupObj.getJSONArray("coachList");
				int countCoaches = jCoaches.length();
				List<NewBookInfo> bookInfos = new ArrayList<NewBookInfo>();
				String label = null;
				String timeBegin = null;
				for (int i = 0; i < countCoaches; i++) {
					JSONObject coachObj = (JSONObject) jCoaches.get(i);
					NewBookInfo bookInfo = new NewBookInfo();
					BookInfo bInfo = new BookInfo();
					bInfo.setBookAtimeId(coachObj.getLong("bookAtimeId"));
					bInfo.setBookDate(new Date(this.selectedDate));
					timeBegin = coachObj.getString("bookAtimeName");
					bInfo.setBookAtimeName(timeBegin);						
					String bTime = coachObj.getString("timeQuantumBeg");
					String eTime = coachObj.getString("timeQuantumEnd");
					// The label comes from the first coach of the slot, even if that coach is
					// skipped below. timeBegin is overwritten on each pass and ends as the last
					// coach's bookAtimeName.
					if(label == null) label = bTime + "-" + eTime;
					bInfo.setTimeQuantumBeg(bTime);
					bInfo.setTimeQuantumEnd(eTime);
					// On the first day only, a coach is dropped once the slot's end has passed.
					// For eTime "17:30", endMillis = 17*3600000 + 30*60000 = 63,000,000, and the
					// entry is skipped if selectedDate plus that is before serverTime.
					if(this.dateIndex == 0){
						String[] times = eTime.split(":");
						long endMillis = Integer.parseInt(times[0])* 3600 * 1000
								+ Integer.parseInt(times[1])* 60 * 1000;
						if (this.selectedDate + endMillis < this.serverTime)
							continue;
					}
					bookInfo.setBookInfo(bInfo);
					bookInfo.setCoachId(coachObj.getString("coachId"));
					bookInfo.setCoachName(coachObj.getString("coachName"));						
					bookInfo.setUnBookNum(coachObj.getInt("lave"));
					bookInfo.setHasBooked(coachObj.getBoolean("isApplied"));
					bookInfo.setPrice(coachObj.getString("price"));
					// A null or absent evalScore is read as a star rating of 0.
					String stars = coachObj.isNull("evalScore") ? "0" : coachObj.optString("evalScore", "0");
					float floatStars = Float.parseFloat(stars);
					bookInfo.setCoachStar(floatStars);
					bookInfos.add(bookInfo);
				}
				Collections.sort(bookInfos, new UnBookNumComparator(this));
				if(bookInfos.size() > 0) {
					NewBookInfoByTime infoByTime = new NewBookInfoByTime(label,(ArrayList<NewBookInfo>) bookInfos,timeBegin);
					this.timeGroups.add(infoByTime);
					this.spinnerLabels.add(label);
				}
			} catch (JSONException e) {
				e.printStackTrace();
	        }
		}
		progressLayout.setVisibility(View.GONE);
		bookAdapter.setViewMode(this.dateIndex);
		bookAdapter.setNow(this.serverTime);
		bookAdapter.notifyDataSetChanged();
		dateSpinnerAdapter.notifyDataSetChanged();
		// The no-time tip appears only on the first day, when no slot survived and the cannot-book
		// text is hidden.
		if (this.dateIndex == 0 && this.timeGroups.size() == 0 && this.cannotBookInfoText.getVisibility() == View.GONE) {
			this.noTimeTip.setVisibility(View.VISIBLE);
		} else {
			this.noTimeTip.setVisibility(View.GONE);
		}
		// A selected single slot is kept if it still exists in the new labels. If the new day has
		// fewer slots, for example position 3 with only 2 slots (3 labels), the spinner is left on
		// 0, the full list.
		int currentPosition = dateSpinner.getSelectedItemPosition();
		if (currentPosition > 0) {
			dateSpinner.setSelection(0, true);
			if (currentPosition < spinnerLabels.size())
				dateSpinner.setSelection(currentPosition, true);
		}
	}

	/**
	 * Arrow listeners are registered only when a neighbour day exists: with 3 days and dateIndex
	 * 0, only the after-day arrow gets one. With no days, the empty-state text and a toast are
	 * shown and no day request is sent.
	 */
	public final void applySummaries() {
		this.dayCount = this.summaries.size();
		// 如果有可预约天数
		if (this.dayCount > 0) {
			if (this.dayCount > 1) {
				if (dateIndex != this.dayCount - 1)
					afterDayLayout.setOnClickListener(this);
				if (this.dateIndex > 0)
					beforeDayLayout.setOnClickListener(this);
			}
			showDay(dateIndex);					
			this.canBookDaysText.setText(getResources().getString(R.string.canbookbeforedays, dayCount));
			AppConfig.launchCount = this.dayCount;
			loadDayBookings(summaries.get(dateIndex).getBookDateTime());
		}else{
			canBookDaysText.setText("无可预约天数");
			ToastUtils.showToast(getActivity(), "该教练无可预约号源");
		}
	}

	public final int getDateIndex() {
		return this.dateIndex;
	}
	
	//从时间日程列表返回时刷新号源或选择默认查看日期
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {		
		// Handles only request code 2132, the code the head-date click uses to open
		// StudentNewBookTimeSquareActivity; a missing extra selects day 0. At either edge the
		// matching arrow is made unclickable and greyed out, then the summaries are reloaded.
		if(requestCode == 2132) {
			if(resultCode == Activity.RESULT_OK) {
				this.dateIndex = data.getIntExtra("selectDateIndex", 0);
				if(this.dateIndex == 0) {
					beforeDayLayout.setClickable(false);
					beforeDayImage.setBackgroundResource(R.drawable.img_newstu_bm_cannotbook);
				} else if(this.dateIndex == this.dayCount - 1) {
					afterDayLayout.setClickable(false);
					afterDayImage.setBackgroundResource(R.drawable.img_newstu_bm_cannotbook);
				}
				this.loadSummaries();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// ClickDebounce filters rapid repeats, so one tap cannot move dateIndex twice.
		if(!ClickDebounce.isDoubleClick()){
			switch (view.getId()) {
				case R.id.llay_new_stu_bookmanage_beforeday:
					//点击前一天日期
					--dateIndex;
					if (dateIndex == 0) {
						beforeDayLayout.setClickable(false);
						beforeDayImage.setBackgroundResource(R.drawable.img_newstu_bm_cannotbook);
					}
					showDay(dateIndex);
					afterDayLayout.setOnClickListener(this);// 重新注册后一天监听
					bookAdapter.setAnchorTime(selectedDate);
					bookAdapter.notifyDataSetChanged();
					loadDayBookings(selectedDate);
					BookSummaryInfo dayAfter = summaries.get(dateIndex + 1);
					String dayAfterStatus = BookSummaryManager
							.getBookStatusText(dayAfter
									.getTotalNumOfBooks(), dayAfter
									.getAppliedNumOfBooks(), null,getActivity());
					BookSummaryManager.setBookStatusBackground(afterDayImage,
							dayAfterStatus);
					if (dateIndex != 0) {
						BookSummaryInfo preDay = summaries.get(dateIndex - 1);
						String preDaySummaryStatus = BookSummaryManager
								.getBookStatusText(preDay.getTotalNumOfBooks(),
										preDay.getAppliedNumOfBooks(),
										null,getActivity());
						BookSummaryManager.setBookStatusBackground(
								beforeDayImage, preDaySummaryStatus);
					}
					break;
				case R.id.llay_new_stu_bookmanage_afterday:
					//点击后一天日期
					if(dayCount == 0) break;
					++dateIndex;
					if (dateIndex == dayCount - 1) {
						afterDayLayout.setClickable(false);
						afterDayImage.setBackgroundResource(R.drawable.img_newstu_bm_cannotbook);
					}
					showDay(dateIndex);
					beforeDayLayout.setOnClickListener(this);// 重新注册前一天监听
					bookAdapter.setAnchorTime(selectedDate);
					bookAdapter.notifyDataSetChanged();
					loadDayBookings(selectedDate);
					if (dateIndex != dayCount - 1) {
						BookSummaryInfo nextDay = summaries.get(dateIndex + 1);
						String nextDayStatus = BookSummaryManager.getBookStatusText(
								nextDay.getTotalNumOfBooks(), nextDay
										.getAppliedNumOfBooks(), null,getActivity());
						BookSummaryManager.setBookStatusBackground(afterDayImage,
								nextDayStatus);
					}
					// After the increment dateIndex is at least 1, so the previous day always
					// exists.
					BookSummaryInfo dayBefore = summaries.get(dateIndex - 1);
					String dayBeforeStatus = BookSummaryManager.getBookStatusText(
							dayBefore.getTotalNumOfBooks(),
							dayBefore.getAppliedNumOfBooks(), null,getActivity());
					BookSummaryManager.setBookStatusBackground(beforeDayImage,
							dayBeforeStatus);
					break;
				case R.id.llay_stubookmanage_headdate:
					Intent bookByTime = new Intent(getActivity(),StudentNewBookTimeSquareActivity.class);
					bookByTime.putExtra("isFromByTime", true);
					// Opens the time-square screen with request code 2132, the code
					// onActivityResult matches.
					getActivity().startActivityForResult(bookByTime, 2132);
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated against the view pager without attaching, so the layout params come from the
		// pager and the same view can be returned by onCreateView later.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_student_bookmanager_bytime,
				(ViewGroup) getActivity().findViewById(R.id.vp_new_stu_bookmanage), false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 取出已有显示的页面
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeAllViews();
		}
        headStatusText = (TextView)rootView.findViewById(R.id.tv_stubookmanage_headstatus);
		dateSpinner = (Spinner) rootView.findViewById(R.id.spinner_newstu_bookmanage);
		progressLayout = (LinearLayout) rootView.findViewById(R.id.lay_newstu_im_progressbar_bookbytime);
		// Both adapters are built on the fragment's own lists, and the activity is cast to
		// StudentNewBookManageActivity.
		dateSpinnerAdapter = new NewStuBookManageSpinnerAdapter((StudentNewBookManageActivity) getActivity(), spinnerLabels);
		dateSpinner.setAdapter(dateSpinnerAdapter);
		dateSpinner.setOnItemSelectedListener(this);
		bookListView = (ListView) rootView.findViewById(R.id.listview_stu_bookmanager_bytime);
		bookAdapter = new BookTimeListAdapter((StudentNewBookManageActivity) getActivity(), timeGroups);
		bookAdapter.setAnchorTime(this.selectedDate);
		bookListView.setAdapter(bookAdapter);
		headDateText = (TextView) rootView.findViewById(R.id.tv_stubookmanage_headdate);
		dateHeadLayout = (LinearLayout) rootView.findViewById(R.id.llay_new_stu_bookmanage_spinner_sel);
		headDateLayout = (LinearLayout) rootView.findViewById(R.id.llay_stubookmanage_headdate);
		headDateLayout.setOnClickListener(this);
		beforeDayLayout = (LinearLayout) rootView.findViewById(R.id.llay_new_stu_bookmanage_beforeday);
		afterDayLayout = (LinearLayout) rootView.findViewById(R.id.llay_new_stu_bookmanage_afterday);
		canBookNumText = (TextView) rootView.findViewById(R.id.tv_bookbytime_canbooknum);
		dayStatusImage = (ImageView) rootView.findViewById(R.id.iv_bookbytime_daybookstatus);
		beforeDayImage = (ImageView) rootView.findViewById(R.id.iv_bookbytime_beforeday);
		if (dateIndex > 0) {
			beforeDayImage.setOnClickListener(this);
		}
		afterDayImage = (ImageView) rootView.findViewById(R.id.iv_bookbytime_afterday);
		cannotBookInfoText = (TextView) rootView.findViewById(R.id.tv_bookbytime_cannotbookinfo);
		canBookDaysText = (TextView) rootView.findViewById(R.id.tv_newstu_bookbytime_canbookbeforedays);
		noTimeTip = (TextView) rootView.findViewById(R.id.tv_bookbytime_todaynotime);
		// The summaries are fetched again each time the view is created.
		this.loadSummaries();
		return rootView;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View v, int position,
			long id) {
		// Position 0 is the entry that shows the full list. Any other position builds the row for
		// timeGroups entry position-1 into the header layout and clicks its show-more view, so
		// that slot opens expanded.
		if (position > 0) {
			View timeView = bookAdapter.getView(position - 1, null, null);
			bookListView.setVisibility(View.GONE);
			dateHeadLayout.removeAllViews();
			dateHeadLayout.addView(timeView);
			dateHeadLayout.findViewById(R.id.tv_child_newbook_bytime_showmore).performClick();
			dateHeadLayout.setVisibility(View.VISIBLE);
		} else {
			bookListView.setVisibility(View.VISIBLE);
			dateHeadLayout.removeAllViews();
			dateHeadLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}

	@Override
	public void onPause() {
		// Cancels every in-flight request tagged TAG, so no reply reaches this fragment while it
		// is paused.
		DSCPApplication.getInstance().getRequestQueue().cancelAll(TAG);
		MobclickAgent.onPageEnd(TAG+"学员按时间约车");
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG+"学员按时间约车");
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
}
