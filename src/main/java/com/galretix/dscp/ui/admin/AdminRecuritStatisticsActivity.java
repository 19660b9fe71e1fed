/*
 * Shows recruitment statistics in two tabs that host AdminMonthRecuritActivity and
 * AdminYearRecuritActivity, with custom checked-text and indicator views instead of the built-in
 * tab strip. Two parallel lists keep those views in the same order as the tabs (0 month, 1 year).
 * onCreate picks the starting tab from the "category" extra, and clicks switch tabs through
 * selectTab. onResume and onPause report the page to Umeng analytics.
 */
package com.galretix.dscp.ui.admin;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: AdminRecuritStatisticsActivity  
 * 招生月统计和年统计
 */
public class AdminRecuritStatisticsActivity extends TabActivity implements OnClickListener {

    protected static final String TAG = AdminRecuritStatisticsActivity.class.getSimpleName();
    /**
     * Tags for the month and year tabs, used when the tabs are added.
     */
    public static String MONTH_TAB_ID = "month";
    public static String YEAR_TAB_ID = "year";
	  private Intent monthIntent;  
	  
	  private Intent yearIntent;

	private TabHost tabHost; 
	private CheckedTextView monthText, yearText;  
	private View monthIndicator, yearIndicator;
	private String category;

	/**
	 * Parallel lists: position i in both lists and tab i in tabHost refer to the same tab, because
	 * onCreate adds all three in the same order.
	 */
	private List<CheckedTextView> tabTextViews = new ArrayList<>();
	private List<View> tabIndicatorViews = new ArrayList<>();
	/**
	 * Position of the selected tab. It starts at 0 and is kept in step with tabHost by selectTab.
	 */
	private int currentIndex = 0;

	/**
	 * Builds a tab whose content is the activity started by the intent, with label as its built-in
	 * indicator text.
	 */
	private TabSpec newTabSpec(String tag, String label, Intent intent) {
		return tabHost.newTabSpec(tag)  
		.setIndicator(label)  
		.setContent(intent);  
		
	}
	
	/**
	 * Checks the text and shows the indicator of the chosen tab, then unchecks and hides the
	 * others. INVISIBLE keeps their layout space. An index outside 0..size-1 leaves every tab
	 * unchecked and the current tab unchanged.
	 */
	private void selectTab(int index)
	{
		for (int i = 0; i < tabTextViews.size(); i++) {
			if (index == i) {
				tabTextViews.get(i).setChecked(true);
				tabIndicatorViews.get(i).setVisibility(View.VISIBLE);
				tabHost.setCurrentTab(index);
			}
			else {
				tabTextViews.get(i).setChecked(false);
				tabIndicatorViews.get(i).setVisibility(View.INVISIBLE);
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Index 0 is month and 1 is year, matching the list order.
		int index = -1;
		switch (v.getId()) {
		case R.id.indicator_month:
			index = 0;
			break;
		case R.id.indicator_year:
			index = 1;
			break;
		}
		// Clicking the tab that is already selected does nothing.
		if (index != currentIndex) {
			currentIndex  = index;
			selectTab(currentIndex);
		}
	}  
	


	@Override
	public void onCreate(Bundle savedInstanceState) {  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);  
	    setContentView(R.layout.admin_activity_recurit_statistics);
	    
	    monthIntent = new Intent(this,AdminMonthRecuritActivity.class);  
	    yearIntent = new Intent(this,AdminYearRecuritActivity.class);  
	    
	    tabHost = (TabHost) findViewById(android.R.id.tabhost); 
	    
	    monthText = (CheckedTextView) findViewById(R.id.tv_month);
	    yearText = (CheckedTextView) findViewById(R.id.tv_year);
	    
	    monthIndicator = (View) findViewById(R.id.sel_month);
	    yearIndicator = (View) findViewById(R.id.sel_year); 

	    findViewById(R.id.indicator_month).setOnClickListener(this);
	    findViewById(R.id.indicator_year).setOnClickListener(this);
	    
	    tabTextViews.add(monthText);
	    tabTextViews.add(yearText);
	    
	    tabIndicatorViews.add(monthIndicator);
	    tabIndicatorViews.add(yearIndicator);
	    
	    findViewById(R.id.admin_common_top_back).setOnClickListener(new RecruitStatisticsFinishListener(this));
		TextView titleText = (TextView)  findViewById(R.id.admin_common_top_title);
		titleText.setText(getString(R.string.admin_recurit_statistics));
		
		TextView tipText = (TextView) findViewById(R.id.tv_admin_common_tip);
		tipText.setText(getString(R.string.admin_recurit_common_tip));
 
	    // The order of these two addTab calls must match the order of tabTextViews and
	    // tabIndicatorViews.
	    tabHost.addTab(newTabSpec(MONTH_TAB_ID,"month", monthIntent));
	    tabHost.addTab(newTabSpec(YEAR_TAB_ID,"year", yearIntent));
	    
	    category = getIntent().getStringExtra("category");
	    // A missing category or "recurit_month" selects month, and "recurit_year" selects year.
	    // Any other value leaves currentIndex at its initial 0.
	    if (category == null || "recurit_month".equals(category)) {
	    	currentIndex = 0;
	    }
	    else if ("recurit_year".equals(category)) {
	    	currentIndex = 1;
	    }
	    // Runs after both tabs exist, because selectTab calls setCurrentTab.
	    selectTab(currentIndex);
	    
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG + "招生统计");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG + "招生统计");
		MobclickAgent.onResume(this);
	}
	
	
}
