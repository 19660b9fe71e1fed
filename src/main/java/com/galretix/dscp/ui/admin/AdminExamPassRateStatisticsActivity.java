/*
 * Shows exam pass rates grouped by year in an expandable list, read from a bundled JSON resource.
 * The resource is an array of objects, each with a "year" and a "data" array. Every data element
 * becomes an AdminPassRateInfo stamped with that year. The lists are collected in a HashMap keyed
 * by the year string and passed to AdminPassRateAdapter, and then every group is expanded.
 * onResume and onPause bracket the page for Umeng analytics.
 */
package com.galretix.dscp.ui.admin;

import android.os.Bundle;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.AdminPassRateInfo;
import com.galretix.dscp.ui.admin.adapter.AdminPassRateAdapter;
import com.galretix.dscp.util.StreamUtils;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试通过率统计界面
 */
public class AdminExamPassRateStatisticsActivity extends ProgressActivity {

    protected static final String className = AdminExamPassRateStatisticsActivity.class.getSimpleName();
    private AdminPassRateAdapter adapter;

    private ExpandableListView expandableList;

    /**
     * Expands the groups the adapter reports at the moment of the call. Called before updateData,
     * it would expand nothing.
     */
    private void expandAllGroups() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableList.expandGroup(i);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.admin_activity_exam_pass_rate_statistics);

        expandableList = (ExpandableListView) findViewById(R.id.ExListView_passRate);
        // The adapter receives the list view as well as the context.
        adapter = new AdminPassRateAdapter(this,expandableList);

        expandableList.setAdapter(adapter);

        findViewById(R.id.admin_common_top_back).setOnClickListener(new ExamPassRateFinishListener(this));
        ((TextView)findViewById(R.id.admin_common_top_title)).setText(getString(R.string.admin_exam_pass_rate_statistics));
        ((TextView) findViewById(R.id.tv_admin_common_tip)).setText(this.getString(R.string.admin_pass_rate_common_tip));

        // An absolute classpath lookup: "/assets/..." is resolved by the class loader, not by the
        // AssetManager.
        InputStream stream = this.getClass().getResourceAsStream("/assets/admin_pass_rate_datasource.json");
        JSONArray array = JSONArray.parseArray(StreamUtils.readStream(stream));

        // (key) 年份  (value) 所属结果集
        HashMap<String, List<AdminPassRateInfo>> data = new HashMap<String, List<AdminPassRateInfo>>();

        for(int i=0;i<array.size();i++) {
            JSONObject oJson = (JSONObject) array.get(i);
            String yearKey = oJson.getString("year");
            JSONArray subJSON = oJson.getJSONArray("data");
            List<AdminPassRateInfo> qualifyInfos = new ArrayList<AdminPassRateInfo>();

            for (int j = 0; j < subJSON.size(); j++) {
                // fastjson maps each inner element onto AdminPassRateInfo by property name.
                AdminPassRateInfo info = subJSON.getObject(j, AdminPassRateInfo.class);
                info.setYear(Integer.parseInt(yearKey));
                qualifyInfos.add(info);
            }

            // If two objects share a year, the later list replaces the earlier one. HashMap keeps
            // no order, so the order of the groups is left to the adapter.
            data.put(yearKey, qualifyInfos);
        }

        adapter.updateData(data);

        // Must run after updateData so the group count reflects the loaded data.
        expandAllGroups();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(className + "考试通过率");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(className + "考试通过率");
        MobclickAgent.onResume(this);
    }
}
