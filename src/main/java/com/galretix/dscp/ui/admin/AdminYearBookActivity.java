/*
 * Fills a list of book rates from a JSON file bundled on the classpath rather than from the
 * network. Each onResume reads and parses the file with fastjson into Admin7daysBookRate objects
 * and replaces the contents of BookRateAdapter. dataListener is built around this activity.
 */
package com.galretix.dscp.ui.admin;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.Admin7daysBookRate;
import com.galretix.dscp.ui.admin.adapter.BookRateAdapter;
import com.galretix.dscp.util.StreamUtils;
import com.galretix.dscp.util.ToastUtils;
import com.common.lib.core.async.Callback2;
import com.dxy.xiaojialaile.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AdminYearBookActivity extends ProgressActivity {

	private static final String TAG = AdminYearBookActivity.class
			.getSimpleName();
	private ListView listView;
	/**
	 * Package-private, unlike listView, so other classes in this package can reach it.
	 */
	BookRateAdapter adapter;

	private Callback2<List<Admin7daysBookRate>> dataListener = new YearBookDataListener(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_activity_year_book);
		ToastUtils.show(this, "year oncreate");
		listView = (ListView) findViewById(R.id.listview_admin_year_book);
		adapter = new BookRateAdapter(this);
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
						"/assets/admin_book_year_datasource.json");
		String text = StreamUtils.readStream(is);
		JSONArray object = JSONArray.parseArray(text);
		List<Admin7daysBookRate> list = new ArrayList<Admin7daysBookRate>();
		// Each array element is converted to Admin7daysBookRate in order, so the list keeps the
		// file's order.
		for (int i = 0; i < object.size(); ++i) {
			Admin7daysBookRate book = object.getObject(i,
					Admin7daysBookRate.class);
			book.toString();
			list.add(book);
		}
		// Replaces the adapter's rates on every resume.
		adapter.setRates(list);
	}
}
