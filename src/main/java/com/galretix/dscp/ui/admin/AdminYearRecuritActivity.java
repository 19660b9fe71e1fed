/*
 * Fills a list of recruitment figures from a JSON file bundled on the classpath. Each onResume
 * reads and parses it with fastjson into AdminRecuritInfo objects and passes them to
 * MonthRecuritAdapter. This is the year tab hosted by AdminRecuritStatisticsActivity.
 */
package com.galretix.dscp.ui.admin;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.AdminRecuritInfo;
import com.galretix.dscp.ui.admin.adapter.MonthRecuritAdapter;
import com.galretix.dscp.util.StreamUtils;
import com.galretix.dscp.util.ToastUtils;
import com.dxy.xiaojialaile.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AdminYearRecuritActivity extends ProgressActivity {

	private static final String TAG = AdminYearRecuritActivity.class
			.getSimpleName();
	private ListView listView;
	private MonthRecuritAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_activity_year_recurit);
		ToastUtils.show(this, "year oncreate");
		listView = (ListView) findViewById(R.id.listview_admin_year_recurit);
		adapter = new MonthRecuritAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The leading slash makes getResourceAsStream look the path up from the classpath root.
		InputStream is = this
				.getClass()
				.getResourceAsStream(
						"/assets/admin_recurit_year_datasource.json");
		String text = StreamUtils.readStream(is);
		JSONArray object = JSONArray.parseArray(text);
		List<AdminRecuritInfo> list = new ArrayList<AdminRecuritInfo>();
		// Each array element is converted to AdminRecuritInfo in order, so the list keeps the
		// file's order.
		for (int i = 0; i < object.size(); ++i) {
			AdminRecuritInfo info = object.getObject(i,
					AdminRecuritInfo.class);
			info.toString();
			list.add(info);
		}
		// Replaces the adapter's items on every resume.
		adapter.setItems(list);
	}
}
