/*
 * Shows the booking details for one day chosen on an earlier screen. The launching intent supplies
 * an Admin7daysBookRate, and its booking date is passed to a LoadBookDetailTask that reports back
 * through detailCallback, a BookDetailDataListener bound to this activity. A WebView loads a
 * bundled HTML page with MobclickAgent's JavaScript interface attached, and onResume and onPause
 * bracket the screen for MobclickAgent analytics.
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
import com.galretix.dscp.model.Admin7daysBookDetail;
import com.galretix.dscp.model.Admin7daysBookRate;
import com.galretix.dscp.task.LoadBookDetailTask;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgentJSInterface;

import java.util.Date;
import java.util.List;

public class Admin7daysBookDetailActivity extends ProgressActivity implements View.OnClickListener {
    private static final String tag = Admin7daysBookDetailActivity.class.getSimpleName();
    ListView listView;
    private Admin7daysBookRate bookRate;
    private Callback2<List<Admin7daysBookDetail>> detailCallback = new BookDetailDataListener(this);

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_admin_7days_book_detail);
        ((TitleViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title_back_view))
                .setTitle(R.string.admin_7days_detail_title);
        this.listView = (ListView) findViewById(R.id.listview_admin_7days_book_detail);
        // Precondition: the starting intent must carry extras with the key "BookRate" holding an
        // Admin7daysBookRate. With no extras, getExtras() returns null and this line throws.
        this.bookRate = (Admin7daysBookRate)getIntent().getExtras().get("BookRate");
        new LoadBookDetailTask(this, detailCallback).execute(new Date[]{bookRate.getBookDate()});

		//友盟统计JS接口文件
		WebView webView = (WebView) findViewById(R.id.admin_7days_book_detail_webview);
		// The interface object is built with the WebView before loadUrl, so it is in place before
		// the asset page starts loading.
		MobclickAgentJSInterface mAgentJSInterface = new MobclickAgentJSInterface(this,webView,new WebChromeClient());
		webView.loadUrl("file:///android_asset/demo.html");
		//end
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same page name as onResume, so each page start is matched by its end.
		MobclickAgent.onPageEnd(tag+"预约详情");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag+"预约详情");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View view) {
	}
}
