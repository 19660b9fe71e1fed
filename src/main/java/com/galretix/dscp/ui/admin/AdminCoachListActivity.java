/*
 * Shows the coach list. onCreate sets the title fragment's text and starts a LoadAdminCoachTask,
 * whose results come back through coachCallback, a CoachListDataListener holding this activity. It
 * also loads a bundled HTML page into a WebView with MobclickAgent's JavaScript interface
 * attached. onResume and onPause open and close a MobclickAgent page record under one fixed name.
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
import com.galretix.dscp.model.AdminCoachInfo;
import com.galretix.dscp.task.LoadAdminCoachTask;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgentJSInterface;

import java.util.List;

public class AdminCoachListActivity extends ProgressActivity implements View.OnClickListener {
    private static final String tag = AdminCoachListActivity.class.getSimpleName();
    ListView listView;
    private Callback2<List<AdminCoachInfo>> coachCallback = new CoachListDataListener(this);

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, since window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The layout must hold a TitleViewFragment under fragment_title_back_view, because the
        // lookup just after this line is cast and used without a null check.
        setContentView(R.layout.activity_admin_coachlist);
        ((TitleViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title_back_view))
                .setTitle(R.string.admin_coachlist_title);
        this.listView = (ListView) findViewById(R.id.listview_admin_coachlist);
        new LoadAdminCoachTask(this, coachCallback).execute(new String[]{""});

		//友盟统计JS接口文件
		WebView webView = (WebView) findViewById(R.id.admin_coachlist_webview);
		MobclickAgentJSInterface mAgentJSInterface = new MobclickAgentJSInterface(this,webView,new WebChromeClient());
		webView.loadUrl("file:///android_asset/demo.html");
		//end
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag+"学校教练列表");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag+"学校教练列表");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View view) {
	}
}
