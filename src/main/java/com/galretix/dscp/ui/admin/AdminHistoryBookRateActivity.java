/*
 * Shows the history booking-rate screen: it sets the title fragment, finds the history list, and
 * starts BookRateSampleTask, whose results go to AdminHistoryBookRateCallback. It also loads the
 * bundled demo page into a web view that is wired to Umeng analytics. onResume and onPause start
 * and end the analytics page under the class name plus a page label.
 */
package com.galretix.dscp.ui.admin;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;

import com.common.lib.core.async.Callback2;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.AdminBookRateInfo;
import com.galretix.dscp.task.BookRateSampleTask;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgentJSInterface;

import java.util.List;

public class AdminHistoryBookRateActivity extends ProgressActivity implements View.OnClickListener {

    private static final String className = AdminHistoryBookRateActivity.class.getSimpleName();

    /**
     * Package-visible so that code outside the instance, which holds the activity, can reach the
     * list.
     */
    ListView historyList;

    /**
     * Created during field initialisation with a reference to this activity, so it is ready before
     * onCreate starts the task.
     */
    private Callback2<List<AdminBookRateInfo>> historyCallback = new AdminHistoryBookRateCallback(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_admin_history_bookrate);

        TitleViewFragment titleFragment = (TitleViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title_back_view);
        titleFragment.setTitle(R.string.string_personal_book_history_rate);

        historyList = (ListView) findViewById(R.id.listview_history_bookrate);

        // The task is executed with a single empty-string argument.
        new BookRateSampleTask(this,historyCallback).execute("");

        WebView webView = (WebView) this.findViewById(R.id.admin_history_bookrate_webview);
        new MobclickAgentJSInterface(this, webView, new WebChromeClient());
        // The JavaScript bridge is attached before the asset page is loaded, so the page's
        // analytics calls can reach it.
        webView.loadUrl("file:///android_asset/demo.html");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name as onResume, so each start has a matching end.
        MobclickAgent.onPageEnd(className+"历史预约率");
        /**
         * 停止统计页面运行时间和本页面中的事件
         */
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(className+"历史预约率");
        /**
         * 开始统计页面运行时间和本页面中的事件
         */
        MobclickAgent.onResume(this);
    }
}
