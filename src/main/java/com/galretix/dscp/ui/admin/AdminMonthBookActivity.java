/*
 * Shows a monthly book-rate list from a JSON array bundled with the app rather than from the
 * network. onCreate sets up the list view and a BookRateAdapter. Each onResume re-reads the array,
 * converts every element to Admin7daysBookRate and replaces the adapter's rates, so the list is
 * rebuilt whenever the screen returns to the foreground.
 */
package com.galretix.dscp.ui.admin;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.common.lib.core.async.Callback2;
import com.alibaba.fastjson.JSONArray;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.Admin7daysBookRate;
import com.galretix.dscp.ui.admin.adapter.BookRateAdapter;
import com.galretix.dscp.util.StreamUtils;
import com.galretix.dscp.util.ToastUtils;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public class AdminMonthBookActivity extends ProgressActivity {
    private static final String logTag = AdminMonthBookActivity.class.getSimpleName();
    private ListView listView;
    BookRateAdapter adapter;

    private Callback2<List<Admin7daysBookRate>> bookRateListener
            = new MonthBookListener(AdminMonthBookActivity.this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_activity_month_book);
        ToastUtils.show(this, "month oncreate");

        listView = (ListView) findViewById(R.id.listview_admin_month_book);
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

        // The file is read through the class loader by its "/assets/..." path rather than through
        // AssetManager, then parsed with fastjson; getObject maps each element onto
        // Admin7daysBookRate in array order.
        String jsonString = StreamUtils.readStream(getClass().getResourceAsStream("/assets/admin_book_month_datasource.json"));
        JSONArray array = JSONArray.parseArray(jsonString);
        ArrayList<Admin7daysBookRate> rates = new ArrayList<Admin7daysBookRate>();

        for (int i = 0; i < array.size(); i++) {
            Admin7daysBookRate rate = array.getObject(i, Admin7daysBookRate.class);
            rate.toString();
            rates.add(rate);
        }
        adapter.setRates(rates);
    }
}
