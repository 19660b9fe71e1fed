/*
 * Lists complaints read from a bundled JSON resource under three tabs, whose checked text and
 * indicator views always change together. onCreate fills two parallel lists, tabs and indicators,
 * in the same order, so index i in each refers to the same tab. It then parses the resource into
 * AdminComplainInfo objects, gives them to ComplainAdapter, and selects tab 0. Clicks on the three
 * indicator areas only change which tab is highlighted. The adapter's list is left as it is.
 */
package com.galretix.dscp.ui.admin;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.AdminComplainInfo;
import com.galretix.dscp.ui.admin.adapter.ComplainAdapter;
import com.galretix.dscp.util.StreamUtils;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AdminComplainManagementActivity extends ProgressActivity implements
		View.OnClickListener {

	private static final String className = AdminComplainManagementActivity.class.getSimpleName();

	private CheckedTextView allTab, handleNoTab, handleYesTab;

	private View allSelector, handleNoSelector, handleYesSelector;

	private View gotoTopButton;

	ListView complainList;

	private ComplainAdapter adapter;

	/**
	 * Kept parallel to indicators: positions 0, 1 and 2 are the all, handle-no and handle-yes
	 * tabs.
	 */
	private List<CheckedTextView> tabs = new ArrayList<CheckedTextView>();

	private List<View> indicators = new ArrayList<View>();

	/**
	 * Starts at 0 to match the selectTab(0) call at the end of onCreate.
	 */
	private int currentTab = 0;

	/**
	 * Checks the tab at index and shows its indicator, and unchecks and hides all the others.
	 * INVISIBLE keeps the hidden indicators' layout space, so the row does not shift. An index
	 * outside 0 to 2 leaves no tab checked.
	 */
	private void selectTab(int index) {

		for (int i = 0; i < tabs.size(); i++) {
			if (index == i) {
				tabs.get(i).setChecked(true);
				indicators.get(i).setVisibility(View.VISIBLE);
			} else {
				tabs.get(i).setChecked(false);
				indicators.get(i).setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Stays -1 only for an id that is not one of the three indicator areas. Those three are
		// the only views this activity registers as click targets.
		int newTab = -1;
		switch (v.getId()) {
		case R.id.indicator_all:
			newTab = 0;
			break;
		case R.id.indicator_handle_no:
			newTab = 1;
			break;
		case R.id.indicator_handle_yes:
			newTab = 2;
			break;
		default:
			break;
		}

		// Tapping the tab that is already selected does nothing.
		if (newTab != currentTab) {
			currentTab = newTab;

			selectTab(currentTab);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.admin_activity_complain_management);

		allTab = (CheckedTextView) findViewById(R.id.tv_all);
		handleNoTab = (CheckedTextView) findViewById(R.id.tv_handle_no);
		handleYesTab = (CheckedTextView) findViewById(R.id.tv_handle_yes);

		allSelector = findViewById(R.id.sel_all);
		handleNoSelector = findViewById(R.id.sel_handle_no);
		handleYesSelector = findViewById(R.id.sel_hanlde_yes);

		// 布局文件中按钮的响应函数，注册到点击事件
		findViewById(R.id.indicator_all).setOnClickListener(this);
		findViewById(R.id.indicator_handle_no).setOnClickListener(this);
		findViewById(R.id.indicator_handle_yes).setOnClickListener(this);

		tabs.add(allTab);
		tabs.add(handleNoTab);
		tabs.add(handleYesTab);

		indicators.add(allSelector);
		indicators.add(handleNoSelector);
		indicators.add(handleYesSelector);

		// 数据列表
		complainList = (ListView) findViewById(R.id.listview_complain);

		// 回到顶部按钮
		gotoTopButton = findViewById(R.id.imageview_goto_top);
		// The go-to-top button starts hidden.
		gotoTopButton.setVisibility(View.INVISIBLE);

		findViewById(R.id.btn_admin_info).setVisibility(View.INVISIBLE);
		((TextView)findViewById(R.id.tv_admin_main_top_title)).setText(getString(R.string.category_complain_management));
		((TextView) findViewById(R.id.tv_admin_common_tip)).setText(this.getString(R.string.admin_complain_management_common_tip));
		
		// 数据源
		adapter = new ComplainAdapter(this);
		// The adapter is attached empty; its data is supplied by setComplains further down.
		complainList.setAdapter(adapter);

		// 回到顶部点击处理
		gotoTopButton.setOnClickListener(new ComplainManagementTopClickListener(this));
		// 填充数据源
		InputStream dataStream = this.getClass().getResourceAsStream("/assets/admin_complain_datasource.json");
		// getResourceAsStream with an absolute "/assets/..." path loads a classpath resource, not
		// an AssetManager asset. The whole stream is read into one string before fastjson parses
		// it as an array.
		JSONArray array = JSONArray.parseArray(StreamUtils.readStream(dataStream));

		List<AdminComplainInfo> complains = new ArrayList<AdminComplainInfo>();

		for (int i = 0; i < array.size(); i++) {
			// fastjson maps each array element onto an AdminComplainInfo by property name.
			AdminComplainInfo info = array.getObject(i, AdminComplainInfo.class);

			info.toString();

			complains.add(info);
		}

		// Passes the complete list to the adapter at once, after every element has been converted.
		adapter.setComplains(complains);

		// Must follow the tabs and indicators add calls, because selectTab only loops over what
		// those lists hold.
		selectTab(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(className);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(className);
		MobclickAgent.onResume(this);
	}
}
