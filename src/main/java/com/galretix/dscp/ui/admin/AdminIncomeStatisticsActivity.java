/*
 * Shows a school's enrollment income statistics as a list that switches between two top tabs
 * (topType 0 and 1) and three period tabs (dayType 0, 1 and 2 for day, month and year). Every tab
 * click, every pull-to-refresh and the first call from onCreate go through loadStatistics. It
 * builds a GET URL from the intent's orgCode and the period, tags the request with logTag, and
 * gives the response to a listener that is told both types. formatIncomeInfo turns one record into
 * the date label, student count and money for the chosen types, and onPause cancels the tagged
 * requests.
 */
package com.galretix.dscp.ui.admin;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.AdminIncomeStatisticsInfo;
import com.galretix.dscp.ui.admin.adapter.IncomeStatisticsAdapter;
import com.galretix.dscp.util.ToastUtils;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.galretix.dscp.widget.MySwipeRefreshLayout.OnRefreshListener;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AdminIncomeStatisticsActivity extends ProgressActivity implements
        OnClickListener , OnRefreshListener {
    private ImageView backButton;
    private ImageView allMoneyButton;
    private ImageView timeSharingButton;
    private RelativeLayout dailyLayout;
    private RelativeLayout monthlyLayout;
    private RelativeLayout annualLayout;
    private ImageView dailyLine;
    private ImageView monthlyLine;
    private ImageView annualLine;
    private ListView listView;
    MySwipeRefreshLayout swipeRefreshLayout;
    
    TextView noDataText;
    IncomeStatisticsAdapter adapter = null;
    /**
     * Backing list; the adapter is built over this same instance in onCreate.
     */
    List<AdminIncomeStatisticsInfo> incomeList = new ArrayList<AdminIncomeStatisticsInfo>();
    /**
     * Current selections. topType 0 selects the tradition figures and 1 the time figures in
     * formatIncomeInfo, while dayType 0, 1 and 2 choose the day, month or year URL suffix. Both
     * start at 0 and persist across clicks, so changing one tab keeps the other selection.
     */
    private int topType = 0;
    private int dayType = 0;
    /**
     * Tag for the Volley requests cancelled in onPause and prefix of the analytics page name.
     */
    private String logTag = AdminIncomeStatisticsActivity.class
            .getSimpleName();
    /**
     * Stays null when the launching intent has no "orgCode" extra; in that case every load only
     * shows a toast and sends no request.
     */
    private String orgCode = null;

    /**
     * 选中某个顶部选项卡
     * @param dayType
     */
    private void selectDayTab(int dayType) {
        // Exactly one of the three underline images becomes visible for 0, 1 or 2; any other value
        // leaves all three unchanged.
        switch (dayType) {
            case 0:
                dailyLine.setVisibility(View.VISIBLE);
                monthlyLine.setVisibility(View.INVISIBLE);
                annualLine.setVisibility(View.INVISIBLE);
                break;
            case 1:
                dailyLine.setVisibility(View.INVISIBLE);
                monthlyLine.setVisibility(View.VISIBLE);
                annualLine.setVisibility(View.INVISIBLE);
                break;
            case 2:
                dailyLine.setVisibility(View.INVISIBLE);
                monthlyLine.setVisibility(View.INVISIBLE);
                annualLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 从远端加载数据
     * @param topType  总额或分时统计类型
     * @param dayType 日，月或者年统计
     */
    private void loadStatistics(final int topType, final int dayType) {
        // 从远端拉取数据
        if (orgCode == null) {
            ToastUtils.showToast(this, "抱歉！小驾无法获取到学校ID,请重新登录小驾");
        } else {
            // The period is appended last: with orgCode "A1" and dayType 1 the URL is the base URL
            // followed by "admin/findOrgEnrollStatistics/A1/month". A dayType outside 0 to 2
            // leaves the URL ending in the slash.
            String baseUrl = DSCPApplication.getInstance().getBaseUrl();
            String url = baseUrl + "admin/findOrgEnrollStatistics/"
                    + orgCode + "/";
            switch (dayType) {
                case 0:
                    url += "day";
                    break;
                case 1:
                    url += "month";
                    break;
                case 2:
                    url += "year";
                    break;
                default:
                    break;
            }
            // topType and dayType are passed into the response listener when the request is built,
            // so a response is formatted for the tabs chosen at send time, even if the user
            // switches tabs before it arrives. The progress dialog is shown before the request is
            // queued.
            JsonObjectRequest request = new JsonObjectRequest(Method.GET, url,
                    null, new IncomeStatisticsResponseListener(this, topType,
                            dayType), new IncomeStatisticsErrorListener(this)); showProgressDialog("数据加载中...");
            // 设置请求的LOG_TAG
            request.setTag(logTag);
            // 将请求添加到队列中
            DSCPApplication.getInstance().getRequestQueue().add(request);
        }
    }

    /**
     * 按统计类型和日、月、年设置显示的日期、人数和金额
     */
    static void formatIncomeInfo(AdminIncomeStatisticsInfo info, int topType, int dayType) {
        // The date label depends only on dayType and is built the same way for both top types:
        // month M and day D give "M月D日", year Y and month M give "Y年M月", and year Y alone gives
        // "Y年". topType then picks where the count and money come from: 0 copies the tradition
        // fields and 1 the time fields. An unknown topType leaves the record untouched, and an
        // unknown dayType keeps the old date but still copies the figures.
        switch (topType) {
            case 0:
                switch (dayType) {
                    case 0:
                        info.setDate(info.getMonth() + "月" + info.getDay() + "日");
                        break;
                    case 1:
                        info.setDate(info.getYear() + "年" + info.getMonth() + "月");
                        break;
                    case 2:
                        info.setDate(info.getYear() + "年");
                        break;
                    default:
                        break;
                }
                info.setSumStudent(info.getTraditionNum());
                info.setSummoney(info.getTraditionMoney());
                break;
            case 1:
                switch (dayType) {
                    case 0:
                        info.setDate(info.getMonth() + "月" + info.getDay() + "日");
                        break;
                    case 1:
                        info.setDate(info.getYear() + "年" + info.getMonth() + "月");
                        break;
                    case 2:
                        info.setDate(info.getYear() + "年");
                        break;
                    default:
                        break;
                }
                info.setSumStudent(info.getTimeNum());
                info.setSummoney(info.getTimeMoney());
                break;
            default:
                break;
        }
    }

    /**
     * 选中顶部某个选项卡
     * @param topType
     */
    private void selectTopTab(int topType) {
        // Each case sets one button to its "1" drawable and the other button to its plain
        // drawable; other values leave both backgrounds as they are.
        switch (topType) {
            case 0:
                allMoneyButton
                        .setBackgroundResource(R.drawable.img_icstatistics_allmoney1);
                timeSharingButton
                        .setBackgroundResource(R.drawable.img_icststistics_timesharing);
                break;
            case 1:
                allMoneyButton
                        .setBackgroundResource(R.drawable.img_icstatistics_allmoney);
                timeSharingButton
                        .setBackgroundResource(R.drawable.img_icststistics_timesharing1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_admin_icstatistics_reback:
                finish();
                break;
            // A top tab changes only topType and reloads with the current dayType, and the period
            // tabs below do the reverse. Every click sends a new request, even when that tab was
            // already selected.
            case R.id.iv_admin_icstatistics_bm_allmoney:
                // 总额或分时统计类型
                topType = 0;
                // 选中某个顶部选项卡
                selectTopTab(topType);
                // 从远端获取统计信息
                loadStatistics(topType, dayType);
                break;
            case R.id.iv_admin_icstatistics_bm_timesharing:
                // 总额或分时统计类型
                topType = 1;
                // 选中某个顶部选项卡
                selectTopTab(topType);
                // 从远端获取统计信息
                loadStatistics(topType, dayType);
                break;
            case R.id.rl_admin_daily_receipts:
                // 日，月，年切换
                dayType = 0;
                selectDayTab(dayType);
                // 从远端获取统计信息
                loadStatistics(topType, dayType);
                break;
            case R.id.rl_admin_monthly_receipts:
                // 日，月，年切换
                dayType = 1;
                selectDayTab(dayType);
                // 从远端获取统计信息
                loadStatistics(topType, dayType);
                break;
            case R.id.rl_admin_annual_receipts:
                // 日，月，年切换
                dayType = 2;
                selectDayTab(dayType);
                // 从远端获取统计信息
                loadStatistics(topType, dayType);
                break;
            default:
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_income_statistics);
        if (getIntent().hasExtra("orgCode")) {
            orgCode = getIntent().getStringExtra("orgCode");
        }
        backButton = (ImageView) findViewById(R.id.iv_admin_icstatistics_reback);
        backButton.setOnClickListener(this);
        allMoneyButton = (ImageView) findViewById(R.id.iv_admin_icstatistics_bm_allmoney);
        timeSharingButton = (ImageView) findViewById(R.id.iv_admin_icstatistics_bm_timesharing);
        dailyLayout = (RelativeLayout) findViewById(R.id.rl_admin_daily_receipts);
        monthlyLayout = (RelativeLayout) findViewById(R.id.rl_admin_monthly_receipts);
        annualLayout = (RelativeLayout) findViewById(R.id.rl_admin_annual_receipts);
        dailyLine = (ImageView) findViewById(R.id.iv_admin_income_daily_line);
        monthlyLine = (ImageView) findViewById(R.id.iv_admin_income_monthly_line);
        annualLine = (ImageView) findViewById(R.id.iv_admin_income_annual_line);
        allMoneyButton.setOnClickListener(this);
        timeSharingButton.setOnClickListener(this);
        dailyLayout.setOnClickListener(this);
        monthlyLayout.setOnClickListener(this);
        annualLayout.setOnClickListener(this);
        noDataText = (TextView) findViewById(R.id.tv_admin_icstatistics_noData);
        // Neither selectTopTab nor selectDayTab is called in onCreate, so the first look of the
        // tabs comes from the layout while the first load uses topType 0 and dayType 0.
        adapter = new IncomeStatisticsAdapter(this, incomeList);
        listView = (ListView) findViewById(R.id.lv_admin_income_statistics);
        listView.setAdapter(adapter);
        loadStatistics(topType, dayType);
        //缴费统计下拉刷新面板
        swipeRefreshLayout = (MySwipeRefreshLayout)findViewById(
                R.id.swipe_refresh_coach_icstatisyics_eva);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Refresh starts only from a pull at the top edge, and onRefresh reloads with the current
        // tab selections.
        swipeRefreshLayout.setMode(MySwipeRefreshLayout.Mode.PULL_FROM_START);
    }

    @Override
    protected void onPause() {
        // Cancels every queued or in-flight request tagged with logTag.
        DSCPApplication.getInstance().cancelRequests(logTag);
        MobclickAgent.onPageEnd(logTag + "管理员查看学校收入");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // 从远端获取统计信息
        loadStatistics(topType, dayType);
        }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag + "管理员查看学校收入");
        MobclickAgent.onResume(this);
    }

}
