/*
 * Shows a student one coach's bookable time slots, one day at a time, and lets them step between
 * days. onResume requests the coach's summary and the per-day booking summaries. Once those
 * summaries are in bookSummaries, onSummariesLoaded sets dayCount, draws the header for dateIndex
 * and requests that day's slots from one of two endpoints, chosen by the student's assignment
 * type. parseBookTimes sorts the slot JSON into up to four time-of-day groups in timeGroups, the
 * list handed to the adapter, and notifyDataSetChanged then redraws it. The previous-day, next-day
 * and date-header controls change dateIndex, and every request is tagged with TAG so onPause can
 * cancel it.
 */
package com.galretix.dscp.ui.student;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.BaseActivity;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.BookInfo;
import com.galretix.dscp.model.BookSummaryInfo;
import com.galretix.dscp.model.NewBookInfo;
import com.galretix.dscp.model.NewBookInfoByTime;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.ui.common.ImageDisplayer;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.util.ClickDebounce;
import com.galretix.dscp.util.DateFormatUtils;
import com.galretix.dscp.util.ToastUtils;
import com.galretix.dscp.widget.RoundImageView;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentNewBookSelectCoachActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = StudentNewBookSelectCoachActivity.class.getSimpleName();
	private TextView headDateView,headStatusView;
	private ImageView afterDayView, dayStatusView,
			beforeDayView, backButton;
	TextView cannotBookInfoView;
	private LinearLayout beforeDayLayout, afterDayLayout;
	com.galretix.dscp.ui.student.adapter.BookSelectedCoachAdapter coachAdapter = null;
	private ListView listView = null;
	/**
	 * Position of the shown day in bookSummaries, valid from 0 to dayCount - 1. Index 0 also
	 * switches parseBookTimes into hiding slots that have already ended.
	 */
	private int dateIndex = 0;
	/**
	 * Book date in milliseconds of the day being shown, copied from bookSummaries in updateDate.
	 * It is the base for the book date of each parsed slot and for the past-slot check.
	 */
	private long selectedTime = 0;
	/**
	 * Registered for the toorder action in onCreate and unregistered in onDestroy, which also
	 * nulls it so it is never unregistered twice.
	 */
	private BroadcastReceiver receiver = new SelectCoachFinishReceiver(this);
	/**
	 * Captured once when the activity is constructed and never refreshed. A page left open keeps
	 * comparing slot end times against that creation moment.
	 */
	long currentTime = System.currentTimeMillis();
	TextView noTimeView = null;
	private LinearLayout headDateLayout = null;
	private RatingBar ratingBar;
	private RoundImageView photoView;
	/**
	 * -1 means no coach id arrived in the intent. Every request that needs the coach is skipped in
	 * that case and a toast is shown instead.
	 */
	private long coachId = -1;
	/**
	 * Read from the personal info on each resume. Only the self-selected ("自选") and assigned
	 * ("分配") values trigger a slot request; any other value loads no slots.
	 */
	private String assignmentType = null;
	HashMap<String, Long> timeMap = new HashMap<String, Long>();
	/**
	 * Per-day summaries, passed to summaryManager.requestBookSummary in onResume to be filled. Day
	 * navigation and the status icons index into this list.
	 */
	private List<BookSummaryInfo> bookSummaries = new ArrayList<BookSummaryInfo>();
	/**
	 * Cached size of bookSummaries, set in onSummariesLoaded. While it is 0, the next-day click
	 * does nothing.
	 */
	private int dayCount = 0;
	private TextView coachNameView,bookedCountView,evaluateCountView,canBookNumView;

	private List<NewBookInfoByTime> timeGroups = new ArrayList<NewBookInfoByTime>();

	private BookSummaryManager summaryManager = new BookSummaryManager();

	LinearLayout progressLayout = null;
	/**
	 * 更新界面时间显示
	 */
	private void updateDate(int index) {
		// Both selectedTime and the header text come from the same summary, so the index must lie
		// within bookSummaries or get will throw.
		selectedTime = bookSummaries.get(index).getBookDateTime();

		BookSummaryInfo selInfo = bookSummaries.get(index);
		Date bookDate = new Date(selectedTime);
		headDateView.setText(getResources().getString(R.string.bookhead_date, DateFormatUtils.formatMonthDayDot(bookDate),
				selInfo.getDayOfWeek()));
		// 预约状态显示
		summaryManager.bindBookStatusView(selInfo,this,dayStatusView,canBookNumView,headStatusView);
		// 显示前一天的预约状态
		if (index > 0) {
			// Neighbouring days only colour their arrow icons. The status text for each is
			// computed with a null third argument and then mapped to a background.
			BookSummaryInfo beforeBook = bookSummaries.get(index - 1);
			String status = summaryManager.getBookStatusText(beforeBook.getTotalNumOfBooks(), beforeBook.getAppliedNumOfBooks(), null, this);
			summaryManager.setBookStatusBackground(beforeDayView, status);
		}
		// 显示后一天的预约状态
		if (index < (dayCount - 1)) {
			// The upper guard uses dayCount, so this relies on dayCount already matching
			// bookSummaries.size() when updateDate runs.
			BookSummaryInfo afBook = bookSummaries.get(index + 1);
			String status = summaryManager.getBookStatusText(afBook.getTotalNumOfBooks(), afBook.getAppliedNumOfBooks(), null, this);
			summaryManager.setBookStatusBackground(afterDayView, status);
		}
	}

	/**
	 * Used in the self-selected mode. It fetches the slots of every coach for the given day, keyed
	 * by the stored student id, and the response listener receives the same time value.
	 */
	private void loadBookInfos(long time) {

		SharedPreferences settings = getSharedPreferences("passwordFile",
				MODE_PRIVATE);

		String url = DSCPApplication.getInstance().getBaseUrl()
				+ "student/findStudentBookInfos/"
				+ settings.getString("id", null) + "?" + "bookDate=" + time;
		// timeMap is emptied before each self-selected request, so no slot-to-time entries from a
		// previous day survive into the new response.
		timeMap.clear();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET, url, null,
				new StudentNewBookCoachTimeResponseListener(this,time),
				new StudentNewBookCoachTimeErrorListener(this));
		// This mode shows the shared loading dialog, while loadCoachBookInfo uses the inline
		// progress layout instead.
		showLoadingProgressDialog();
		jsonObjectRequest.setTag(TAG);
		DSCPApplication.getInstance().getRequestQueue()
				.add(jsonObjectRequest);
	}

	/**
	 * Runs after bookSummaries holds the days. With one day neither arrow gets a listener. With
	 * several days, listeners are attached only on sides that have a neighbour; for example,
	 * dayCount 3 and dateIndex 2 wire only the previous-day layout. The header is then drawn and
	 * the first slot request is sent for the day at dateIndex.
	 */
	public final void onSummariesLoaded() {
		dayCount = bookSummaries.size();
		if (dayCount > 0) {
			if (dayCount > 1) {
				if (dateIndex != (dayCount - 1)) {
					afterDayLayout.setOnClickListener(this);
				}
				if (dateIndex > 0) {
					beforeDayLayout.setOnClickListener(this);
				}
			}
			// 更新时间显示控件
			updateDate(dateIndex);
			if ("自选".equals(assignmentType)) {
				loadBookInfos(bookSummaries.get(dateIndex).getBookDateTime());
			} else if ("分配".equals(assignmentType)) {
				loadCoachBookInfo(bookSummaries.get(dateIndex).getBookDateTime());
			}

		}
	}

	public final void setDateIndex(int index) {
		this.dateIndex = index;
	}

	/**
	 * Used in the assigned mode. It fetches the slots of the single coach for the given day,
	 * adding both coachId and bookDate to the query.
	 */
	public final void loadCoachBookInfo(long time) {
		if(coachId != -1) {
			SharedPreferences settings = getSharedPreferences("passwordFile",
					MODE_PRIVATE);

				String url = DSCPApplication.getInstance().getBaseUrl()
						+ "student/findBookInfoWithCoach/"
						+ settings.getString("id", null) + "?" + "coachId=" + coachId
						+ "&" + "bookDate=" + time;
				JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
						Request.Method.GET, url, null,
						new StudentNewBookSelectCoachResponseListener(this),
						new StudentNewBookSelectCoachErrorListener(this));
			// This mode shows the inline progress layout, which is visible until a listener hides
			// it.
			progressLayout.setVisibility(View.VISIBLE);
				jsonObjectRequest.setTag(TAG);
				DSCPApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
		}else{
			Toast.makeText(this, "获取教练ID失败，请重新登陆！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Takes an array of per-group objects, each with a coachList of slots. Each slot becomes a
	 * NewBookInfo and lands in one of four buckets by the number after the first dash in its
	 * bookAtimeName. A JSONException skips the remaining slots of that group only; earlier groups
	 * and the slots already added are kept.
	 */
	public final void parseBookTimes(JSONArray bookTimes) {
		List<NewBookInfo> list1 = new ArrayList<NewBookInfo>();
		List<NewBookInfo> list2 = new ArrayList<NewBookInfo>();
		List<NewBookInfo> list3 = new ArrayList<NewBookInfo>();
		List<NewBookInfo> list4 = new ArrayList<NewBookInfo>();

		int length = bookTimes.length();
		String time1 = null, time2 = null, time3 = null, time4 = null;
		// The old groups are dropped and the adapter is told right away, so the list is empty
		// rather than stale while parsing runs.
		timeGroups.clear();
		coachAdapter.notifyDataSetChanged();
		for (int i = 0; i < length; i++) {
			try {
				JSONObject bookCoachList = bookTimes.getJSONObject(i);
				JSONArray coachList = bookCoachList.getJSONArray("coachList");
				int count = coachList.length();
				for (int j = 0; j < count; j++) {
					JSONObject coachObj = (JSONObject) coachList.get(j);
					NewBookInfo newBookInfo = new NewBookInfo();
					BookInfo bookInfo = new BookInfo();
					bookInfo.setBookAtimeId(coachObj.getLong("bookAtimeId"));
					bookInfo.setBookDate(new Date(selectedTime));
					String atimeName = coachObj.getString("bookAtimeName");
					bookInfo.setBookAtimeName(atimeName);
					String timeQuantumBeg = coachObj
							.getString("timeQuantumBeg");
					String timeQuantumEnd = coachObj
							.getString("timeQuantumEnd");
					newBookInfo.setBookTime(timeQuantumBeg + "-"
							+ timeQuantumEnd);
					bookInfo.setTimeQuantumBeg(timeQuantumBeg);
					bookInfo.setTimeQuantumEnd(timeQuantumEnd);
					newBookInfo.setBookInfo(bookInfo);
					newBookInfo.setCoachId(coachObj.getString("coachId"));
					newBookInfo.setCoachName(coachObj.getString("coachName"));
					newBookInfo.setUnBookNum(coachObj.getInt("lave"));
					newBookInfo.setHasBooked(coachObj.getBoolean("isApplied"));
					newBookInfo.setPrice(coachObj.getString("price"));
					// On the first day, a slot is dropped once its end time has passed.
					// selectedTime is treated as the start of the day: an end of "10:30" adds
					// 10*3600000 + 30*60000 = 37,800,000 ms. If that sum is below currentTime, the
					// slot is skipped.
					if (dateIndex == 0) {
						String[] str = timeQuantumEnd.split(":");
						if ((selectedTime + Integer.parseInt(str[0]) * 60 * 60
								* 1000 + Integer.parseInt(str[1]) * 60 * 1000) < currentTime) {
							continue;
						}
					}
					// A name such as "X-2" yields "2" and goes to list2. A name without a dash
					// throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
					// NumberFormatException; neither is caught here. Numbers outside 1 to 4 drop
					// the slot. time1 to time4 keep only the first range seen per bucket.
					String slotNumber = atimeName.split("-")[1];
					switch (Integer.parseInt(slotNumber)) {
					case 1:
						if (time1 == null) {
							time1 = timeQuantumBeg + "-" + timeQuantumEnd;
						}
						list1.add(newBookInfo);
						break;
					case 2:
						if (time2 == null) {
							time2 = timeQuantumBeg + "-" + timeQuantumEnd;
						}
						list2.add(newBookInfo);
						break;
					case 3:
						if (time3 == null) {
							time3 = timeQuantumBeg + "-" + timeQuantumEnd;
						}
						list3.add(newBookInfo);
						break;
					case 4:
						if (time4 == null) {
							time4 = timeQuantumBeg + "-" + timeQuantumEnd;
						}
						list4.add(newBookInfo);
						break;
					default:
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();

			}
		}
		// Buckets become labelled groups in the fixed order 1 to 4, and empty buckets are left out
		// entirely, so timeGroups can hold zero to four entries.
		if (list1.size() > 0) {
			NewBookInfoByTime newBookInfo1 = new NewBookInfoByTime("早上", (ArrayList<NewBookInfo>) list1);
			timeGroups.add(newBookInfo1);
		}
		if (list2.size() > 0) {
			NewBookInfoByTime newBookInfo2 = new NewBookInfoByTime("上午", (ArrayList<NewBookInfo>) list2);
			timeGroups.add(newBookInfo2);
		}
		if (list3.size() > 0) {
			NewBookInfoByTime newBookInfo3 = new NewBookInfoByTime("下午", (ArrayList<NewBookInfo>) list3);
			timeGroups.add(newBookInfo3);
		}
		if (list4.size() > 0) {
			NewBookInfoByTime newBookInfo4 = new NewBookInfoByTime("晚上", (ArrayList<NewBookInfo>) list4);
			timeGroups.add(newBookInfo4);
		}
		// The adapter gets the day index and the same currentTime used for filtering before the
		// final redraw.
		coachAdapter.setDateMode(dateIndex);
		coachAdapter.setCurrentTime(currentTime);
		coachAdapter.notifyDataSetChanged();
		// 设置不能预约显示与否
		if (dateIndex == 0) {
			// The "no time today" notice appears only on the first day, when every slot was
			// filtered out and the cannot-book notice is not already showing. On every other day
			// it is hidden.
			if ((timeGroups.size() == 0) && (cannotBookInfoView.getVisibility() == View.GONE)) {
				noTimeView.setVisibility(View.VISIBLE);
			} else {
				noTimeView.setVisibility(View.GONE);
			}
		} else {
			noTimeView.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定教练信息
	 */
	public final void bindCoachInfo(JSONObject json){
		// Overwrites the intent-supplied header values from onCreate with the server's coach
		// summary. Missing counts fall back to 0.
		int bookCount = json.optInt("appliedNumOfBooks");
		bookedCountView.setText(getResources().getString(R.string.tv_child_newbookmanage_bycoach_bookedcount,
				bookCount,0));
		int evaCount = json.optInt("evaluateCount", 0);
		evaluateCountView.setText(getResources().getString(R.string.tv_child_newbookmanage_bycoach_counteva,
				evaCount));
		// A JSON null or missing evalScore becomes "0". A non-numeric string would make
		// Float.parseFloat throw.
		String star = json.isNull("evalScore") ? "0" : json.optString("evalScore", "0");
		ratingBar.setRating(Float.parseFloat(star));
		coachNameView.setText(json.optString("name",""));
		String iconPath = json.optString("photoPath","");
		String sexType = json.optString("sexType","");
		// A non-empty photo path that is not the literal "null" is loaded through ImageDisplayer
		// with a local cache path. Otherwise a placeholder is chosen by sexType.
		if(iconPath != null && !"".equals(iconPath) && !"null".equals(iconPath)){
			ImageDisplayer imageDisplayer = new ImageDisplayer(StudentNewBookSelectCoachActivity.this);
			imageDisplayer.displayImage(iconPath,photoView,IMNewService.getLocalImagePath(iconPath,getResources().getString(R.string.app_name)),true);
		}else{
			if("000001-0003".equals(sexType)) {
				photoView.setImageResource(R.drawable.icon_personal_female_coach);
			}else{
				photoView.setImageResource(R.drawable.icon_personal_male_coach);
			}
		}
	}
	public final int getDateIndex(){
		return this.dateIndex;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the return from the date grid opened with request code 2222. It only updates
		// dateIndex and disables the arrow at either end; it does not redraw the header or reload
		// slots.
		if (requestCode == 2222 && resultCode == RESULT_OK) {
			dateIndex = data.getIntExtra("selectDateIndex", 0);
			if (dateIndex == 0) {
				beforeDayLayout.setClickable(false);
				beforeDayView
						.setBackgroundResource(R.drawable.img_newstu_bm_cannotbook);
			} else if (dateIndex == (dayCount - 1)) {
				afterDayLayout.setClickable(false);
				afterDayView
						.setBackgroundResource(R.drawable.img_newstu_bm_cannotbook);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Returns early on any click the debounce helper reports as a double click.
		if(ClickDebounce.isDoubleClick()){//防止快速点击
			return;
		}
		switch (v.getId()) {
		case R.id.iv_stubookcoachinfo_back:
			finish();
			break;
			case R.id.riv_stu_bookselectcoach_photo://头像、名字处可点转入到【查看教练】
			case R.id.tv_stu_bookselectcoach_name:
				Intent intent = new Intent(this,StudentBookCoachInfoActivity.class);
				intent.putExtra("coachId",coachId);
				startActivity(intent);
				break;
		case R.id.llay_new_stu_selcoach_beforeday:
			beforeDayLayout = this.beforeDayLayout;
			afterDayLayout = this.afterDayLayout;
			beforeDayView = this.beforeDayView;
			afterDayView = this.afterDayView;
			dayStatusView = this.dayStatusView;
			// The previous-day layout only has a listener when a previous day exists, so dateIndex
			// stays at 0 or above. Reaching 0 disables the layout and greys its icon. Leaving the
			// last day re-attaches the next-day listener.
			this.dateIndex -= 1;
			if (dateIndex == 0) {
				beforeDayLayout.setClickable(false);
				beforeDayView
						.setBackgroundResource(R.drawable.img_newstu_bm_cannotbook);
			}
			updateDate(dateIndex);
			afterDayLayout.setOnClickListener(this);
			coachAdapter.notifyDataSetChanged();
			timeGroups.clear();
			coachAdapter.notifyDataSetChanged();
			if ("自选".equals(assignmentType)) {
				loadBookInfos(selectedTime);
			} else if ("分配".equals(assignmentType)) {
				loadCoachBookInfo(selectedTime);
			}
			// After moving back there is always a following day, so the next-day icon is
			// recoloured unconditionally. The previous-day icon is recoloured only if one still
			// exists.
			BookSummaryInfo nextSummary = bookSummaries.get(dateIndex + 1);
			String status = summaryManager.getBookStatusText(nextSummary.getTotalNumOfBooks(), nextSummary.getAppliedNumOfBooks(), null, this);
			summaryManager.setBookStatusBackground(afterDayView, status);
			if (dateIndex != 0) {//显示前一天的预约状态
				BookSummaryInfo beforeSummary = bookSummaries.get(dateIndex - 1);
				status = summaryManager.getBookStatusText(beforeSummary.getTotalNumOfBooks(), beforeSummary.getAppliedNumOfBooks(), null, this);
				summaryManager.setBookStatusBackground(beforeDayView, status);
			}
			break;
		case R.id.llay_new_stu_bookselcoach_afterday:
			beforeDayLayout = this.beforeDayLayout;
			afterDayLayout = this.afterDayLayout;
			beforeDayView = this.beforeDayView;
			afterDayView = this.afterDayView;
			dayStatusView = this.dayStatusView;
			// Moving forward disables the next-day layout on reaching the last index. It then
			// reloads slots for the new selectedTime, recolours the next-day icon only if one
			// remains, and always recolours the previous-day icon, since dateIndex is at least 1
			// here.
			if (dayCount != 0) {
				this.dateIndex += 1;
				if (dateIndex == (dayCount - 1)) {
					afterDayLayout.setClickable(false);
					afterDayView
							.setBackgroundResource(R.drawable.img_newstu_bm_cannotbook);
				}
				updateDate(dateIndex);
				beforeDayLayout.setOnClickListener(this);
				timeGroups.clear();
				coachAdapter.notifyDataSetChanged();
				if ("自选".equals(assignmentType)) {
					loadBookInfos(selectedTime);
				} else if ("分配".equals(assignmentType)) {
					loadCoachBookInfo(selectedTime);
				}
				if (dateIndex != (dayCount - 1)) {//显示后一天的预约状态
					nextSummary = bookSummaries.get(dateIndex + 1);
					status = summaryManager.getBookStatusText(nextSummary.getTotalNumOfBooks(), nextSummary.getAppliedNumOfBooks(), null, this);
					summaryManager.setBookStatusBackground(afterDayView, status);
				}
				BookSummaryInfo beforeSummary = bookSummaries.get(dateIndex - 1);
				status = summaryManager.getBookStatusText(beforeSummary.getTotalNumOfBooks(), beforeSummary.getAppliedNumOfBooks(), null, this);
				summaryManager.setBookStatusBackground(beforeDayView, status);
			}
			break;
			case R.id.llay_stuselcoach_headdate:
				Intent in = new Intent(StudentNewBookSelectCoachActivity.this,StudentNewBookTimeSquareActivity.class);
				in.putExtra("isFromByTime",false);
				in.putExtra("coachId",coachId);
				// Opens the date grid for the same coach. The chosen index comes back through
				// onActivityResult under the same request code 2222.
				startActivityForResult(in, 2222);
				break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before super.onCreate and setContentView, or
		// Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_book_select_coach);
		// Extras from the caller seed the header until bindCoachInfo replaces them with server
		// values. dateIndex also decides whether the previous-day layout gets a listener below.
		coachId = getIntent().getLongExtra("coachId", -1);
		dateIndex = this.getIntent().getIntExtra("selectDateIndex", 0);
		coachAdapter = new com.galretix.dscp.ui.student.adapter.BookSelectedCoachAdapter(
				this, timeGroups, coachId);
		headStatusView = (TextView) findViewById(R.id.tv_stubookselcoach_headstatus);

		progressLayout = (LinearLayout)findViewById(R.id.lay_newstu_im_progressbar_selcoach);
		photoView = (RoundImageView) findViewById(R.id.riv_stu_bookselectcoach_photo);

		String sexType = getIntent().getStringExtra("sexType");
		if("000001-0003".equals(sexType)) {
			photoView.setImageResource(R.drawable.icon_personal_female_coach);
		}
		else{
			photoView.setImageResource(R.drawable.icon_personal_male_coach);
		}
		photoView.setOnClickListener(this);
		bookedCountView = (TextView) findViewById(R.id.tv_bookselectcoach_bookedcount);

		bookedCountView.setText(getResources().getString(R.string.tv_child_newbookmanage_bycoach_bookedcount,
				getIntent().getIntExtra("appliedNumOfBooks",0)));
		evaluateCountView = (TextView) findViewById(R.id.tv_bookselectcoach_counteva);
		evaluateCountView.setText(getResources().getString(R.string.tv_child_newbookmanage_bycoach_counteva,
				getIntent().getIntExtra("evaluateCount",0)));
		ratingBar = (RatingBar) findViewById(R.id.rb_stu_bookselectcoach_star);
		ratingBar.setRating(getIntent().getFloatExtra("sumStarNum", 0));
		afterDayView = (ImageView) findViewById(R.id.iv_stu_bookselcoach_afterday);
		beforeDayView = (ImageView) findViewById(R.id.iv_stu_bookselcoach_beforeday);
		canBookNumView = (TextView) findViewById(R.id.tv_stu_bookselcoach_canbooknum);
		dayStatusView = (ImageView) findViewById(R.id.iv_stu_bookselcoach_daybookstatus);
		cannotBookInfoView = (TextView) findViewById(R.id.tv_bookselectedCoach_cannotbookinfo);
		coachNameView = (TextView) findViewById(R.id.tv_stu_bookselectcoach_name);
		coachNameView.setOnClickListener(this);
		coachNameView.setText(getIntent().getStringExtra("coachName"));

		backButton = (ImageView) findViewById(R.id.iv_stubookcoachinfo_back);
		backButton.setOnClickListener(this);
		headDateView = (TextView) findViewById(R.id.tv_stubookselcoach_headdate);
		beforeDayLayout = (LinearLayout) findViewById(R.id.llay_new_stu_selcoach_beforeday);
		// Only the previous-day listener is wired here. The next-day one waits for
		// onSummariesLoaded, because dayCount is still 0 at this point.
		if (dateIndex > 0)
			beforeDayLayout.setOnClickListener(this);
		afterDayLayout = (LinearLayout) findViewById(R.id.llay_new_stu_bookselcoach_afterday);
		headDateLayout = (LinearLayout) findViewById(R.id.llay_stuselcoach_headdate);
		headDateLayout.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview_bookselectedCoach);
		listView.setAdapter(coachAdapter);
		noTimeView = (TextView) findViewById(R.id.tv_bookselectedCoach_todaynotime);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.galretix.dscp.ui.toorder");
		// The receiver stays registered from creation until onDestroy, not just while the page is
		// visible.
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// The null check plus the reset keep unregisterReceiver from being called a second time
		// with the same receiver.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// All requests from this page share TAG, so pausing drops every pending response before it
		// can touch views.
		DSCPApplication.getInstance().getRequestQueue().cancelAll(TAG);
		MobclickAgent.onPageEnd(TAG+"学员选择教练预约");
        MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Without personal info or an assignment type, the page cannot pick a slot endpoint, so it
		// finishes and returns before any request is made.
		StudentPersonalInfo studentInfo = (StudentPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
		if(studentInfo == null){
			Toast.makeText(this, "获取不到您的当前科目状态！请重新登录！", Toast.LENGTH_SHORT).show();
		}
		if (studentInfo == null){
			ToastUtils.showToast(StudentNewBookSelectCoachActivity.this
							,"获取套餐数据失败，请重新登录");
			finish();
			return;
		}
		assignmentType = studentInfo.getAssignmentType();
		if(assignmentType == null){
			ToastUtils.showToast(StudentNewBookSelectCoachActivity.this
						,"获取套餐数据失败，请重新登录");
			finish();
			return;
		}
			// Runs on every resume. The coach detail request refreshes the header, and the summary
			// request refills bookSummaries, so returning to the page reloads everything.
			if(coachId != -1) {
				String url = DSCPApplication.getInstance().getBaseUrl()
						+ "student/getCoachSummaryById/" + coachId + "?"
						+ "freshType=" + "0x10";
				JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
						Request.Method.GET, url, null,
						new StudentNewBookCoachDetailResponseListener(this),
						new StudentNewBookCoachDetailErrorListener(this));
				showLoadingProgressDialog();
				jsonObjectRequest.setTag(TAG);
				DSCPApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
			}else{
				Toast.makeText(this, "获取教练ID失败，请重新登陆！", Toast.LENGTH_SHORT).show();
			}

		// 请求预约信息
		if(coachId != -1) {
			// Both the summary request and the slot requests read the student id stored under "id"
			// in the passwordFile preferences.
			SharedPreferences settings = getSharedPreferences("passwordFile", MODE_PRIVATE);
			String bookDateSumURL = DSCPApplication.getInstance().getBaseUrl()
					+ "student/findBookSummaryWithCoachList/"
					+ settings.getString("id", null) + "?"+ "coachId=" + coachId;
			summaryManager.requestBookSummary(bookDateSumURL, this,false,bookSummaries,TAG);
		}else{
			Toast.makeText(this, "获取教练ID失败，请重新登陆！", Toast.LENGTH_SHORT).show();
		}

        MobclickAgent.onPageStart(TAG+"学员选择教练预约");
        MobclickAgent.onResume(this);

	}
}
