/*
 * Shows a coach's bookable days as tabs and the time slots of the selected day in a list. onCreate
 * requests the day summary. handleSummaryResponse sorts the days, builds one tab per day and
 * requests the first day's slots. handleBookInfoResponse then fills hoursList and hands it to
 * BookHoursAdapter. The static handlers receive the activity and write its package-visible fields
 * (summaryList, hoursList, selectedSummary, serverTimestamp, selectedDate), which the getters and
 * reloadBookInfo read back. Requests carry queryTag and are cancelled with it in onDestroy.
 */
package com.galretix.dscp.ui.coach;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.BaseActivity;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.CoachAssistBookHoursInfo;
import com.galretix.dscp.model.CoachAssistBookStudentInfo;
import com.galretix.dscp.model.CoachAssistBookSummaryInfo;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.ui.coach.adapter.BookHoursAdapter;
import com.galretix.dscp.ui.coach.widget.ScrollableTabWidget;
import com.galretix.dscp.util.AppConfig;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CoachBookAssistActivityNew extends BaseActivity {
	
	/**
	 * Set in onCreate from the application's base URL. loadBookInfo builds its URLs from it, so it
	 * must run after onCreate.
	 */
	public static String serverUrl;
	
	static final String TAG = CoachBookAssistActivityNew.class.getSimpleName();

	/**
     * tag of the summary and time slot queries.
     */
    private final String queryTag = "BookAssist.Query_summary_and_atime";
	
    public final int serverErrorCode = 500;
    
    public final int notFoundCode = 404; 
    
    public final int timeoutSeconds = 600;
	
    ScrollableTabWidget tabWidget;
	CoachAssistBookSummaryInfo selectedSummary;
	long coachId;
	
	private ListView listView;
	BookHoursAdapter bookAdapter;
	
	List<CoachAssistBookSummaryInfo> summaryList = new ArrayList<CoachAssistBookSummaryInfo>();
	List<CoachAssistBookHoursInfo> hoursList = new ArrayList<CoachAssistBookHoursInfo>();
	
	/**
	 * Holds device time until a book-info response supplies the server's timestamp. It serves as
	 * "now" when labelling the day tabs.
	 */
	long serverTimestamp = System.currentTimeMillis();
	
	/**
	 * Stays zero until the first book-info response arrives.
	 */
	long selectedDate = 0;
	private SelectStudentDialogFragment addStudentDialog;
	
	TextView emptyView;
	View divider;
	
	MySwipeRefreshLayout refreshLayout;

	private RelativeLayout topBar = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, which is why this
		// precedes setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_activity_book_assist_new);
		serverUrl = DSCPApplication.getInstance().getBaseUrl() + "coach";
		
		findViewById(R.id.coach_common_top_back).setOnClickListener(new BookAssistCloseListener(this));
		// 标题
		TextView title = (TextView) findViewById(com.dxy.xiaojialaile.R.id.coach_common_top_title);
		title.setText(getString(com.dxy.xiaojialaile.R.string.coach_mybook));
		// 切换 编辑/确定 
		findViewById(R.id.coach_common_top_title_complete).setVisibility(View.INVISIBLE);
		emptyView = (TextView) findViewById(R.id.view_no_data);
		emptyView.setVisibility(View.GONE);
		divider = findViewById(R.id.divider);
		divider.setVisibility(View.INVISIBLE);
		tabWidget = (ScrollableTabWidget) findViewById(R.id.scrollableTabWidget);
		tabWidget.bindContainer();
		tabWidget.setOnTabChangedListener(new CoachBookAssistListener(this));

		listView = (ListView) findViewById(R.id.coach_book_assist_listview);
		bookAdapter = new BookHoursAdapter(this);
		listView.setAdapter(bookAdapter);
		
		addStudentDialog = new SelectStudentDialogFragment();
		//下拉刷新
        refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setMode(MySwipeRefreshLayout.Mode.PULL_FROM_START);
        refreshLayout.setOnRefreshListener(new CoachBookAssistRefreshListener(this));
        
        this.topBar = (RelativeLayout) this.findViewById(R.id.rlay_coach_common_top);
        // Top bar and tab colors follow the stored login app type. 0 and 1 each pick a color,
        // while 2, any other value and the missing-key default of -1 keep the layout's colors.
        SharedPreferences preferences = getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
        int loginAppType = preferences.getInt("loginAppType", -1);
        switch (loginAppType) {
		case 0:
			topBar.setBackgroundColor(this.getResources().getColor(R.color.blue_new_bookmanage_head_back));
			tabWidget.setBackgroundColor(this.getResources().getColor(R.color.blue_new_bookmanage_head_back));
			
			break;
		case 1:
			topBar.setBackgroundColor(this.getResources().getColor(R.color.green_ceping));
			tabWidget.setBackgroundColor(this.getResources().getColor(R.color.green_ceping));
			break;
		case 2:
			break;
		default:
			break;
		}
		
		// Requires the logged-in personal info to be a CoachPersonalInfo, because the cast throws
		// otherwise.
		coachId = ((CoachPersonalInfo)DSCPApplication.getInstance().getPersonalInfo()).getId();
		String url = CoachBookAssistActivityNew.serverUrl + "/findBookSummary/" + coachId;

		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null,
				new BookAssistResponseListener(this),
				new BookAssistErrorListener(this));
        // The summary request uses Volley's default retry policy, unlike the one in loadBookInfo.
        DSCPApplication.getInstance().getRequestQueue().add(jsonRequest);
        jsonRequest.setTag(queryTag);
        showLoadingProgressDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DSCPApplication.getInstance().cancelRequests(queryTag);
	}
	
	final void loadBookInfo(long coachId, long bookDate) {
		String url = CoachBookAssistActivityNew.serverUrl + "/findBookInfo/" + coachId
				+ "?bookDate=" + bookDate;
		
		// Hides any previous empty or error message before the new day loads.
		emptyView.setVisibility(View.GONE);
		
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null,
				new BookAssistRefreshResponseListener(this),
				new BookAssistRefreshErrorListener(this));

		// Sets a 60 000 ms timeout with one retry and a backoff multiplier of 1.0. Volley
		// therefore waits 60 s on the first attempt and 120 s on the retry.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
		DSCPApplication.getInstance().getRequestQueue().add(jsonRequest);
        jsonRequest.setTag(queryTag);
        showLoadingProgressDialog();
	}

	/**
	 * Fills the summary list from the response, loads the time slots of the first day
	 * and adds one tab per day.
	 */
	static void handleSummaryResponse(CoachBookAssistActivityNew activity, JSONObject response) {
		try {
			int index = 0;
			activity.summaryList.clear();
			// The value is unused, but a missing totalcount throws JSONException and ends handling
			// before any tab is added.
			response.getInt("totalcount");
			// A single "result" object yields one day. Otherwise the "results" array is re-parsed
			// with fastjson, giving one day per element.
			if (!response.isNull("result")) {
				JSONObject result = response.getJSONObject("result");
				CoachAssistBookSummaryInfo info = new CoachAssistBookSummaryInfo();
				info.setBookDate(result.getLong("bookDate"));
				info.setDayOfWeek(result.getString("dayOfWeek"));
				info.setTotalNumOfBooks(result.getInt("totalNumOfBooks"));
				info.setAppliedNumOfBooks(result.getInt("appliedNumOfBooks"));
				activity.summaryList.add(info);
			} else {
				JSONArray results = JSONArray.parseArray(response.getJSONArray("results").toString());
				for (int j = 0; j < results.size(); j++) {
					CoachAssistBookSummaryInfo info = new CoachAssistBookSummaryInfo();
					info.setBookDate(results.getJSONObject(j).getLongValue("bookDate"));
					info.setDayOfWeek(results.getJSONObject(j).getString("dayOfWeek"));
					info.setTotalNumOfBooks(results.getJSONObject(j).getIntValue("totalNumOfBooks"));
					info.setAppliedNumOfBooks(results.getJSONObject(j).getIntValue("appliedNumOfBooks"));
					activity.summaryList.add(info);
				}
			}
			SummaryDateComparator comparator = new SummaryDateComparator(activity);
			// Sorting happens before the first element is chosen, so the comparator's order
			// decides which day loads first.
			Collections.sort(activity.summaryList, comparator);
			int size = activity.summaryList.size();
			// With no days, nothing is selected or loaded, so selectedSummary keeps its previous
			// value (null on the first load).
			if (size > 0) {
				activity.selectedSummary = activity.summaryList.get(0);
				activity.loadBookInfo(activity.coachId, activity.selectedSummary.getBookDate());
			}
			// The divider shows even when there are zero days.
			activity.divider.setVisibility(View.VISIBLE);
			for (; index < size; index++) {
				CoachAssistBookSummaryInfo info = activity.summaryList.get(index);
				ScrollableTabWidget tabWidget = activity.tabWidget;
				String dayOfWeek = info.getDayOfWeek();
				// dayOfWeek must be a number string from "1" to "7". It selects one of seven
				// labels by its value minus one, so "3" picks index 2.
				String weekName = (new String[]{"\u5468\u4e00", "\u5468\u4e8c", "\u5468\u4e09", "\u5468\u56db", "\u5468\u4e94",
						"\u5468\u516d", "\u5468\u65e5"})[Integer.parseInt(dayOfWeek) - 1];
				long bookDate = info.getBookDate();
				// The booked day is read in AppConfig.timeZoneId, while the reference time below
				// uses the device's default zone.
				Calendar bookCalendar = Calendar.getInstance(TimeZone.getTimeZone(AppConfig.timeZoneId));
				bookCalendar.setTimeInMillis(bookDate);
				Calendar nowCalendar = Calendar.getInstance();
				nowCalendar.setTimeInMillis(activity.serverTimestamp);
				String dateLabel;
				// A booked day with the same year, month and day as now gets the first special
				// label.
				if (nowCalendar.get(Calendar.YEAR) == bookCalendar.get(Calendar.YEAR)
						&& nowCalendar.get(Calendar.MONTH) == bookCalendar.get(Calendar.MONTH)
						&& nowCalendar.get(Calendar.DAY_OF_MONTH) == bookCalendar.get(Calendar.DAY_OF_MONTH)) {
					dateLabel = "\u4eca\u5929";
				} else {
					// Adding one day rolls over month and year, so Dec 31 becomes Jan 1 and a
					// booking on Jan 1 still gets the next-day label.
					nowCalendar.add(Calendar.DAY_OF_MONTH, 1);
					if (nowCalendar.get(Calendar.YEAR) == bookCalendar.get(Calendar.YEAR)
							&& nowCalendar.get(Calendar.MONTH) == bookCalendar.get(Calendar.MONTH)
							&& nowCalendar.get(Calendar.DAY_OF_MONTH) == bookCalendar.get(Calendar.DAY_OF_MONTH)) {
						dateLabel = "\u660e\u5929";
					} else {
						// Other days show a zero-padded month-day label. Calendar months start at
						// 0, so March 7 gives month 2 + 1 = 3 and the label "03-07".
						int month = bookCalendar.get(Calendar.MONTH) + 1;
						int day = bookCalendar.get(Calendar.DAY_OF_MONTH);
						dateLabel = (month < 10 ? "0" + month : String.valueOf(month)) + "-"
								+ (day < 10 ? "0" + day : String.valueOf(day));
					}
				}
				tabWidget.addTab(weekName, dateLabel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the time slot list of the selected day from the response.
	 */
	static void handleBookInfoResponse(CoachBookAssistActivityNew activity, JSONObject response) {
		try {
			JSONObject result = response.getJSONObject("result");
			// Falls back to device time when the response has no timestamp.
			activity.serverTimestamp = response.optLong("timestamp", System.currentTimeMillis());
			activity.selectedDate = result.getLong("bookDate");
			result.getLong("bookDate");
			org.json.JSONArray atimes = result.getJSONArray("coachBookAtimeInfo");
			activity.hoursList.clear();
			int length = atimes.length();
			// An empty slot list shows a message but still runs through to setHours, so the
			// previous day's rows are replaced with none.
			if (length == 0) {
				activity.emptyView.setText("\u8be5\u65e5\u671f\u65e0\u53ef\u9884\u7ea6\u65f6\u95f4\u6bb5\uff01");
				activity.emptyView.setVisibility(View.VISIBLE);
			}
			for (int index = 0; index < length; index++) {
				JSONObject item = atimes.getJSONObject(index);
				CoachAssistBookHoursInfo info = new CoachAssistBookHoursInfo();
				info.setBookAtimeId(item.getLong("bookAtimeId"));
				info.setBookAtimeName(item.getString("bookAtimeName"));
				info.setBinningType(item.getString("binningType"));
				info.setTimeQuantumBeg(item.getString("timeQuantumBeg"));
				info.setTimeQuantumEnd(item.getString("timeQuantumEnd"));
				info.setTotalNumOfBooks(item.getInt("totalNumOfBooks"));
				info.setAppliedNumOfBooks(item.getInt("appliedNumOfBooks"));
				// studentList is optional, and a missing array gives an empty list.
				org.json.JSONArray students = item.optJSONArray("studentList");
				List<CoachAssistBookStudentInfo> studentList = new ArrayList<CoachAssistBookStudentInfo>();
				int studentCount = students == null ? 0 : students.length();
				for (int j = 0; j < studentCount; j++) {
					JSONObject studentJson = students.getJSONObject(j);
					CoachAssistBookStudentInfo student = new CoachAssistBookStudentInfo();
					student.setId(studentJson.getLong("id"));
					student.setName(studentJson.getString("name"));
					student.setMobileNo(studentJson.getString("mobileNo"));
					studentList.add(student);
					// Maps the sex type from the response's code string through
					// SexType.valueByCode.
					student.setSexType(CoachAssistBookStudentInfo.SexType.valueByCode(studentJson.getString("sexType")));
				}
				info.setAppliedStudentList(studentList);
				activity.hoursList.add(info);
			}
			// hoursList is sorted before it is passed to the adapter, and showAddStudentDialog
			// indexes this same sorted list.
			BookAssistHoursComparator comparator = new BookAssistHoursComparator(activity);
			Collections.sort(activity.hoursList, comparator);
			// Reached only after every slot has parsed. A JSONException earlier leaves the adapter
			// on its previous list.
			activity.bookAdapter.setHours(activity.hoursList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the failure message in the empty view, while the list keeps whatever rows it had.
	 */
	static void showLoadFailed(CoachBookAssistActivityNew activity) {
		activity.emptyView.setText("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5!");
		activity.emptyView.setVisibility(View.VISIBLE);
	}

	static void ignoreRequestResult() {}
	
	public final long getCoachId() {
		return coachId;
	}
	
	public final void showAddStudentDialog(int position) {
		// position is an index into hoursList, the sorted list last passed to
		// bookAdapter.setHours.
		CoachAssistBookHoursInfo info = hoursList.get(position);
		addStudentDialog.showForHours(getSupportFragmentManager(), "add_student", info);
	}
	
	public final void reloadBookInfo() {
		// Closes the add-student dialog, if one exists, before the current day is reloaded.
		if (addStudentDialog != null)
			addStudentDialog.dismiss();
		// selectedSummary must already be set by a summary response with at least one day.
		loadBookInfo(coachId, selectedSummary.getBookDate());
	}
	
	public final long getServerTimestamp() {
		return serverTimestamp;
	}
	
	public final long getSelectedDate() {
		return selectedDate;
	}
	
	@Override
    protected void onPause() {
        DSCPApplication.getInstance().getRequestQueue().cancelAll(TAG);
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume for session tracking.
        MobclickAgent.onPause(this);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
