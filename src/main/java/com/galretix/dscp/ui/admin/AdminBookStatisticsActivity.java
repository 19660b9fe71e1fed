/*
 * Hosts three booking-report screens (seven days, month, year) as child activities in a TabHost,
 * using custom indicator views instead of the stock tab widgets. tabTexts, tabSelectors and the
 * TabHost tabs share one index order, 0 to 2. selectTab keeps all three in step by checking one
 * text, showing one selector bar and switching the tab. The "category" intent extra chooses the
 * tab shown first, and onResume and onPause bracket the screen for MobclickAgent analytics.
 */
package com.galretix.dscp.ui.admin;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AdminBookStatisticsActivity extends TabActivity implements
		View.OnClickListener {
	protected static final String tag = AdminBookStatisticsActivity.class.getSimpleName();
	public static String sevenDaysTag = "seven_days";
	public static String monthTag = "month";
	public static String yearTag = "year";
	private TabHost tabHost;
	private Intent sevenDaysIntent;
	private Intent monthIntent;
	private Intent yearIntent;
	private CheckedTextView sevenDaysText;
	private CheckedTextView monthText;
	private CheckedTextView yearText;
	private View sevenDaysSelector;
	private View monthSelector;
	private View yearSelector;
	private String category;
	private List<CheckedTextView> tabTexts = new ArrayList<CheckedTextView>();
	private List<View> tabSelectors = new ArrayList<View>();
	private int currentIndex = 0; // 默认选中tab

	/**
	 * Builds a tab keyed by tag and labelled with strId, whose content is the child activity
	 * started by intent.
	 */
	private TabHost.TabSpec createTab(String tag, String strId, Intent intent) {
		return this.tabHost.newTabSpec(tag).setIndicator(strId).setContent(intent);
	}
	
	/**
	 * Only the entry at index is checked and visible; every other indicator is unchecked and made
	 * INVISIBLE, which keeps its layout space so the bar does not shift. The tabs must already
	 * have been added, since setCurrentTab switches the hosted activity.
	 */
	private void selectTab(int index) {
		for (int i = 0; i < tabTexts.size(); i++) {
			if (index == i) {
				tabTexts.get(i).setChecked(true);
				tabSelectors.get(i).setVisibility(View.VISIBLE);
				tabHost.setCurrentTab(index);//切换tabHost窗口
			} else {
				tabTexts.get(i).setChecked(false);
				tabSelectors.get(i).setVisibility(View.INVISIBLE);				
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		int index = -1;
		switch (view.getId()) {
		case R.id.indicator_7_days:
			index = 0;
			break;
		case R.id.indicator_month:
			index = 1;
			break;
		case R.id.indicator_year:
			index = 2;
			break;
		}
		// Tapping the tab that is already current does nothing, so the hosted activity is not
		// switched again.
		if (index != currentIndex) {
			currentIndex = index;
			selectTab(currentIndex);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		//无标题模式
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_activity_book_statistics);
	    
		// This is null when the extra is absent; the chain below then falls through to the
		// seven-day tab.
		this.category = getIntent().getStringExtra("category");
		
		this.sevenDaysIntent = new Intent(this, Admin7daysBookActivity.class);
		this.monthIntent = new Intent(this, AdminMonthBookActivity.class);
		this.yearIntent = new Intent(this, AdminYearBookActivity.class);
		this.tabHost = (TabHost) findViewById(android.R.id.tabhost);

		this.sevenDaysText = (CheckedTextView) findViewById(R.id.tv_7_days);
		this.monthText = (CheckedTextView) findViewById(R.id.tv_month);
		this.yearText = (CheckedTextView) findViewById(R.id.tv_year);

		this.sevenDaysSelector = findViewById(R.id.sel_7_days);
		this.monthSelector = findViewById(R.id.sel_month);
		this.yearSelector = findViewById(R.id.sel_year);

		findViewById(R.id.indicator_7_days).setOnClickListener(this);
		findViewById(R.id.indicator_month).setOnClickListener(this);
		findViewById(R.id.indicator_year).setOnClickListener(this);

		// The add order here must match the addTab order below, because selectTab uses one index
		// for both lists and for the TabHost.
		tabTexts.add(sevenDaysText);
		tabTexts.add(monthText);
		tabTexts.add(yearText);

		tabSelectors.add(this.sevenDaysSelector);
		tabSelectors.add(this.monthSelector);
		tabSelectors.add(this.yearSelector);

		this.findViewById(R.id.admin_common_top_back).setOnClickListener(new BookStatisticsFinishListener(this));
		((TextView)this.findViewById(R.id.admin_common_top_title)).setText(this.getString(R.string.admin_book_statistics));
	    
	    //创建绑定选项卡事件，绑定活动事件	    
		tabHost.addTab(createTab(sevenDaysTag, "7days", sevenDaysIntent));
		tabHost.addTab(createTab(monthTag, "month", monthIntent));
		tabHost.addTab(createTab(yearTag, "year", yearIntent));			    
	    // Example: category "book_month" gives index 1, so the month text is checked, its selector
	    // is shown and AdminMonthBookActivity is displayed. An unknown or null category gives 0.
	    if("book_7days".equals(this.category))
	    {
	    	currentIndex = 0;
	    }
	    else if("book_month".equals(this.category))
	    {
	    	currentIndex = 1;
	    }
	    else if("book_year".equals(this.category))
	    {
	    	currentIndex = 2;
	    }
	    else
	    {
	    	currentIndex = 0;
	    }	    
	    selectTab(currentIndex);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag+"预约报表");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag+"预约报表");
		MobclickAgent.onResume(this);
	}
}
