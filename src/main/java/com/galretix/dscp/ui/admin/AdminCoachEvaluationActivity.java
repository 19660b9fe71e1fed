/*
 * Lists coach evaluations read from a JSON file bundled with the app, with three tab indicators,
 * two month pickers and a sort picker above the list. selectTab updates the indicators and reloads
 * the whole list from the file into the shared CoachEvaluationAdapter. applySortType either
 * reloads through selectTab or re-sorts the adapter's current items. Each picker is a PopupWindow
 * built by createPopup around a ConditionAdapter, and its item clicks and dismissals go to
 * listener objects holding this activity. The adapter must exist before selectTab first runs,
 * which onCreate ensures by creating it before its final selectTab call.
 */
package com.galretix.dscp.ui.admin;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.AdminCoachEvaluationInfo;
import com.galretix.dscp.ui.admin.adapter.CoachEvaluationAdapter;
import com.galretix.dscp.ui.admin.adapter.ConditionAdapter;
import com.galretix.dscp.util.StreamUtils;
import com.galretix.dscp.util.ToastUtils;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdminCoachEvaluationActivity extends ProgressActivity implements View.OnClickListener {
	private static final String tag = AdminCoachEvaluationActivity.class.getSimpleName();
	private CheckedTextView allText;
	private CheckedTextView course2Text;
	private CheckedTextView course3Text;
	private View allSelector;
	private View course2Selector;
	private View course3Selector;
	private CoachEvaluationAdapter adapter;
	private ListView listView;
	CheckedTextView startDateText;
	CheckedTextView endDateText;
	CheckedTextView conditionText;
	private View searchButton;
	PopupWindow startMonthPopup;
	PopupWindow endMonthPopup;
	PopupWindow sortPopup;
	ConditionAdapter startMonthAdapter;
	ConditionAdapter endMonthAdapter;
	ConditionAdapter sortAdapter;
	private List<CheckedTextView> tabTexts = new ArrayList<CheckedTextView>();
	private List<View> tabSelectors = new ArrayList<View>();
	/**
	 * Index of the selected tab, 0 to 2 in tabTexts order; it starts at 0, so onCreate shows the
	 * first tab.
	 */
	private int currentIndex = 0;

	// caps a popup's height at five condition rows
	static int limitPopupHeight(AdminCoachEvaluationActivity activity, int height) {
		// Example: with a row dimension of 40 px the cap is 200, so a requested 320 becomes 200
		// and a requested 150 stays 150.
		return Math.min(height,
				activity.getResources().getDimensionPixelSize(R.dimen.admin_coach_evaluation_condition_height) * 5);
	}

	/**
	 * Builds a focusable popup that lists the adapter's rows and sends row clicks to listener. It
	 * sets no width or height, so the caller must size the popup before showing it.
	 */
	private PopupWindow createPopup(ConditionAdapter adapter, AdapterView.OnItemClickListener listener) {
		PopupWindow popup = new PopupWindow();
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		// A background drawable, here transparent, is what PopupWindow relies on to handle touches
		// outside it and the back key on older platform releases.
		popup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
		View content = getLayoutInflater().inflate(R.layout.admin_coach_evaluation_condition_popwindow_view, null);
		ListView listView = (ListView) content.findViewById(R.id.admin_coach_evaluation_condition_pop_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
		// The transparent selector and cache color hint stop the list from drawing the default
		// press highlight or a solid fill while it scrolls.
		listView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		popup.setContentView(content);
		return popup;
	}
	
	/**
	 * Returns a new list on every call, so the start and end month adapters are not handed the
	 * same list instance.
	 */
	private static List<String> buildMonthNames() {
		List<String> names = new ArrayList<String>();
		names.add("1月");
		names.add("2月");
		names.add("3月");
		names.add("4月");
		names.add("5月");
		names.add("6月");
		names.add("7月");
		names.add("8月");
		names.add("9月");
		names.add("10月");
		names.add("11月");
		names.add("12月");
		return names;
	}
	
	/**
	 * Checks only the entry at index and shows its selector bar, then replaces the adapter's
	 * content with a fresh read of the JSON file, so any earlier sort order is lost.
	 */
	private void selectTab(int index) {
		for (int i = 0; i < tabTexts.size(); i++) {
			if (index == i) {
				tabTexts.get(i).setChecked(true);
				tabSelectors.get(i).setVisibility(View.VISIBLE);
			} else {
				tabTexts.get(i).setChecked(false);
				tabSelectors.get(i).setVisibility(View.INVISIBLE);				
			}
		}
		
		switch(currentIndex){
			case 0 :
			break;
			case 1 : 
			break;
			case 2 :
			break;
		}
		
		// 评测数据来自本地JSON数据源
		JSONArray jsonArrayEva = JSONArray.parseArray(StreamUtils.readStream(getClass()
				.getResourceAsStream("/assets/admin_coach_evaluation_datasource.json")));
		// The file is parsed again on every call. Each array element is mapped to an
		// AdminCoachEvaluationInfo and kept in file order, which applySortType treats as the
		// composite ranking.
		ArrayList<AdminCoachEvaluationInfo> jsonEvalList = new ArrayList<AdminCoachEvaluationInfo>();
		for (int i = 0; i < jsonArrayEva.size(); i++) {
			AdminCoachEvaluationInfo coach = jsonArrayEva.getObject(i, AdminCoachEvaluationInfo.class);
			jsonEvalList.add(coach);
		}
		this.adapter.setEvaluations(jsonEvalList);
	}

	/**
	 * Toasts the message text using the application context, which outlives this activity, then
	 * calls complete() on the message.
	 */
	static void showMessage(AdminCoachEvaluationActivity activity, CoachEvaluationMessage message) {
		ToastUtils.show(activity.getApplicationContext(), message.getMessage());
		message.complete();
	}

	/**
	 * Re-orders the shown evaluations for the sort picked in the sort popup. COMPOSITE (or null)
	 * reloads the data source, whose order is the composite ranking.
	 */
	static void applySortType(AdminCoachEvaluationActivity activity, CoachSortType sortType) {
		if (sortType == null || sortType == CoachSortType.COMPOSITE) {
			activity.selectTab(activity.currentIndex);
			return;
		}
		// Copies the adapter's current items, in the order shown, into a new list, so the sort
		// works on a separate list before it is handed back.
		List<AdminCoachEvaluationInfo> evaluations = new ArrayList<AdminCoachEvaluationInfo>();
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			evaluations.add((AdminCoachEvaluationInfo) activity.adapter.getItem(i));
		}
		// Collections.sort is stable, so items the comparator ranks as equal keep their current
		// relative order.
		Collections.sort(evaluations, new CoachEvaluationComparator(sortType));
		activity.adapter.setEvaluations(evaluations);
	}

	@Override
	public void onClick(View view) {
		int index = -1;
		switch (view.getId()) {
		case R.id.indicator_all:
			index = 0;
			break;
		case R.id.indicator_course_2:
			index = 1;
			break;
		case R.id.indicator_course_3:
			index = 2;
			break;
		}
		// Re-selecting the current tab is ignored, so the file is not reloaded and any sort in
		// effect stays.
		if (index != currentIndex) {
			currentIndex = index;			
			selectTab(currentIndex);			
		}
	}
	
	@SuppressWarnings("unchecked")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_activity_coach_evaluation);
		this.allText = (CheckedTextView) findViewById(R.id.tv_all);
		this.course2Text = (CheckedTextView) findViewById(R.id.tv_course_2);
		this.course3Text = (CheckedTextView) findViewById(R.id.tv_course_3);
		this.allSelector = findViewById(R.id.sel_all);
		this.course2Selector = findViewById(R.id.sel_course_2);
		this.course3Selector = findViewById(R.id.sel_course_3);
		findViewById(R.id.indicator_all).setOnClickListener(this);
		findViewById(R.id.indicator_course_2).setOnClickListener(this);
		findViewById(R.id.indicator_course_3).setOnClickListener(this);
		tabTexts.add(this.allText);
		tabTexts.add(this.course2Text);
		tabTexts.add(this.course3Text);		
		tabSelectors.add(this.allSelector);
		tabSelectors.add(this.course2Selector);
		tabSelectors.add(this.course3Selector);
		
		this.listView = (ListView) findViewById(R.id.listview_coach_evaluation);
		startDateText = (CheckedTextView) this.findViewById(R.id.btn_date_start);
        endDateText = (CheckedTextView) this.findViewById(R.id.btn_date_end);
        conditionText = (CheckedTextView) this.findViewById(R.id.admin_coach_evaluation_condition);
        searchButton = this.findViewById(R.id.admin_coach_evaluation_search);
        // INVISIBLE rather than GONE keeps the button's space in the title bar layout.
        findViewById(R.id.btn_admin_info).setVisibility(View.INVISIBLE);
        ((TextView)this.findViewById(R.id.tv_admin_main_top_title)).setText(this.getString(R.string.category_coach_evaluation));//教练评测
		
        //use json datasource
		this.adapter = new CoachEvaluationAdapter(this);
		listView.setAdapter(adapter); 
        
        // The popups and their adapters are package-private fields, so these listener classes in
        // the same package can reach them through the activity they hold.
        startDateText.setOnClickListener(new CoachEvaluationToggleListener(this));
        endDateText.setOnClickListener(new CoachEvaluationDropdownToggleListener(this));
        conditionText.setOnClickListener(new CoachEvaluationSortToggleListener(this));
        searchButton.setOnClickListener(new CoachEvaluationNoopListener(this));
        
        this.startMonthAdapter = new ConditionAdapter(this);       
        this.startMonthAdapter.setConditions(buildMonthNames());
        this.startMonthPopup = createPopup(this.startMonthAdapter, new CoachEvaluationItemClickListener(this));
        this.startMonthPopup.setOnDismissListener(new CoachEvaluationFilterDismissListener(this));
        
        this.endMonthAdapter = new ConditionAdapter(this);       
        this.endMonthAdapter.setConditions(buildMonthNames());
        this.endMonthPopup = createPopup(this.endMonthAdapter, new CoachEvaluationSortItemClickListener(this));
        this.endMonthPopup.setOnDismissListener(new CoachEvaluationSortDismissListener(this));
    	
    	this.sortAdapter = new ConditionAdapter(this);
		List<String> conditions = new ArrayList<String>();
		// The row order here is the order shown in the sort popup; its item clicks go to
		// CoachEvaluationTypeItemClickListener.
		conditions.add("综合排序");
		conditions.add("预约率");
		conditions.add("评分");
		conditions.add("通过率");
		conditions.add("投诉");
		this.sortAdapter.setConditions(conditions);
		this.sortPopup = createPopup(this.sortAdapter, new CoachEvaluationTypeItemClickListener(this));
		
		this.sortPopup.setOnDismissListener(new CoachEvaluationDismissListener(this));
        
        // Runs last, after the adapter is created and set on the list, because selectTab fills
        // that adapter.
        selectTab(currentIndex);			
	}	


	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

}
