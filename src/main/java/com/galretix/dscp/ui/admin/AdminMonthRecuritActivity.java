/*
 * Shows a monthly recruit list from a JSON array bundled with the app. onCreate binds a
 * MonthRecuritAdapter to the list view. Each onResume re-reads the array, maps each element to
 * AdminRecuritInfo and passes the new list to setItems, so the list is rebuilt on every return to
 * the foreground.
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

import java.util.ArrayList;

public class AdminMonthRecuritActivity extends ProgressActivity {
    private static final String logTag = AdminMonthRecuritActivity.class.getSimpleName();
    private ListView listView;
    private MonthRecuritAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_activity_month_recurit);
        ToastUtils.show(this, "month oncreate");

        listView = (ListView) findViewById(R.id.listview_admin_month_recurit);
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

        // Loaded as a class-loader resource by its "/assets/..." path and parsed with fastjson;
        // the loop keeps the array order when it fills the list.
        String jsonString = StreamUtils.readStream(getClass().getResourceAsStream("/assets/admin_recurit_month_datasource.json"));
        JSONArray array = JSONArray.parseArray(jsonString);
        ArrayList<AdminRecuritInfo> recruits = new ArrayList<AdminRecuritInfo>();

        for (int i = 0; i < array.size(); i++) {
            AdminRecuritInfo recruit = array.getObject(i, AdminRecuritInfo.class);
            recruit.toString();
            recruits.add(recruit);
        }
        adapter.setItems(recruits);
    }
}
