/*
 * Runs the pending-payment screen: a fifteen-minute countdown, a choice of payment method, and a
 * request that fetches payment info from the pay server. The countdown survives leaving the
 * screen. onPause writes the exit time and the remaining milliseconds to the mytimer preferences,
 * and onResume recomputes the remainder and starts a fresh Timer that runs PayCountdownTask once
 * per second. When no time is left, showPayDialog shows the timeout dialog. Payment results arrive
 * as broadcasts to payResultReceiver, and all Volley requests share requestTag, so onPause can
 * cancel them.
 */
package com.galretix.dscp.ui.student;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.util.DateFormatUtils;
import com.galretix.dscp.util.ToastUtils;
import com.galretix.dscp.widget.PayRadioGroup;
import com.galretix.dscp.widget.PayRadioPurified;
import com.galretix.dscp.wxapi.PayTimeoutDialogHelper;
import com.dxy.xiaojialaile.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学员待支付界面
 */
public class StudentNeedPayActivity extends ProgressActivity implements
		OnClickListener {
	private static final String requestTag = StudentNeedPayActivity.class.getSimpleName();                                                          
	private TextView submitButton = null;
	private RadioGroup payRadioGroup = null;
	PayRadioPurified walletPayOption,weixinPayOption,aliPayOption;
	/**
	 * Selected payment method. onClick sends 0, the default, to the WeChat endpoint and 1 to the
	 * Alipay endpoint.
	 */
	int payType = 0;

	private ImageView backButton = null;
	private ImageView moreButton = null;
	TextView morePayWayView = null;
	private LinearLayout moreBookInfoLayout = null;
	/**
	 * A cancelled java.util.Timer cannot schedule again, so cancelTimer drops it and onResume
	 * creates a new one.
	 */
	private Timer timer = new Timer();
	private TimerTask leaveTimerTask;
	/**
	 * Remaining countdown in milliseconds, starting at 15 * 60 * 1000 = 900000.
	 */
	long leaveTimeMillis = 15 * 60 * 1000;
	private SharedPreferences timerPrefs;
	private Dialog payDialog = null;

	TextView leaveTimeView = null;

	private PayRadioGroup payGroup;

	private boolean bookInfoExpanded = false;

	int payTimeLimit = 2100;

	@SuppressLint("HandlerLeak") 
	Handler countdownHandler = new PayCountdownHandler(this);

	/**
	 * The null checks let onPause call this even when no countdown was started. Both references
	 * end up null, so the next onResume starts from scratch.
	 */
	public final void cancelTimer() {
		if(leaveTimerTask != null) {
			leaveTimerTask.cancel();
			leaveTimerTask = null;
		}
		if(timer != null) {
			timer.cancel();
		}
		timer = null;
	}

	public final void showPayDialog() {
		// Kept in payDialog so onDestroy can dismiss it; the countdown label is then set to zero.
		payDialog = new PayTimeoutDialogHelper(StudentNeedPayActivity.this).buildTimeoutDialog();
		payDialog.show();
		leaveTimeView.setText("00: 00");
	}
	
	private BroadcastReceiver payResultReceiver = new PayResultReceiver(StudentNeedPayActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_need_pay);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galretix.dscp.pay.success");
		filter.addAction("com.galretix.dscp.pay.failed");
		// Listens for both the success and the failed action. onDestroy unregisters the receiver
		// once and then nulls it.
		registerReceiver(payResultReceiver, filter);

		Integer iDisplayStart = 0;
		// Start 0 and length 1000 fetch the records as a single page.
		Integer iDisplayLength = 1000;
		String params = new StringBuffer()
		.append("?iDisplayStart="+iDisplayStart)
		.append("&iDisplayLength="+iDisplayLength)
		.toString();
		String url = DSCPApplication.getInstance().getBaseUrl()
				+ "mobile/student/findAccountRecordResults/" + getSharedPreferences("passwordFile", Context.MODE_PRIVATE).getString("id", null) + params;
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
				null, new StudentNeedPayBalanceListener(StudentNeedPayActivity.this),
				new StudentNeedPayErrorLogListener(StudentNeedPayActivity.this));
		DSCPApplication.getInstance().getRequestQueue().add(request);
		request.setTag(requestTag);
		submitButton = (TextView) findViewById(R.id.tv_needpay_submit);
		submitButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.btn_stupay_title_back);
		backButton.setOnClickListener(this);

		walletPayOption = (PayRadioPurified) findViewById(R.id.rb_stu_pay_mywallet);
		weixinPayOption = (PayRadioPurified) findViewById(R.id.rb_stu_pay_weixin);
		aliPayOption = (PayRadioPurified) findViewById(R.id.rb_stu_pay_zhifubao);
		morePayWayView = (TextView) findViewById(R.id.tv_more_pay_way);
		morePayWayView.setOnClickListener(this);

		leaveTimeView = (TextView) findViewById(R.id.tv_stu_payleavetime);
		leaveTimeView.setText(DateFormatUtils
				.formatMinuteSecond(new Date(leaveTimeMillis)));

		moreButton = (ImageView) findViewById(R.id.img_more_bookinfo);
		moreButton.setOnClickListener(this);
		moreBookInfoLayout = (LinearLayout) findViewById(R.id.lly_more_bookinfo);

		payGroup = (PayRadioGroup) findViewById(R.id.genderGroup);
		payGroup.setOnCheckedChangeListener(new PayTypeCheckListener(StudentNeedPayActivity.this));
		
		// Assigned before onResume runs, which reads it straight away.
		timerPrefs = getSharedPreferences("mytimer", Context.MODE_PRIVATE);
	}

	@Override
	protected void onDestroy() {
		if(payResultReceiver != null) {
			unregisterReceiver(payResultReceiver);
			payResultReceiver = null;
		}
		// Removing both keys makes a later launch start a full countdown instead of resuming this
		// one.
		timerPrefs.edit().remove("exitTime").remove("payLeaveTime").commit();
		if(payDialog != null) {
			payDialog.dismiss();
			payDialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Cancels any pending balance or pay-order request, so its listener does not fire while
		// the screen is paused.
		DSCPApplication.getInstance().getRequestQueue().cancelAll(requestTag);
		long exitTimeMillis = System.currentTimeMillis();
		// The exit time and the remaining time are saved so that onResume can subtract the time
		// spent away.
		timerPrefs.edit().putLong("exitTime", exitTimeMillis).commit();
		timerPrefs.edit().putLong("payLeaveTime", leaveTimeMillis).commit();
		cancelTimer();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		long currentTimeMillis = System.currentTimeMillis();
		long exitTimeMillis = timerPrefs.getLong("exitTime", currentTimeMillis);
		long payLeaveTime = timerPrefs.getLong("payLeaveTime", leaveTimeMillis);
		long stayTimeMillis = currentTimeMillis - exitTimeMillis;
		// On a first resume no keys exist, so the exit time equals now and the remainder defaults
		// to 900000, and the countdown starts in full. Example: paused with 600000 left and back
		// after 200000, all three checks pass and 400000 remains. After 700000 away the first
		// check fails, and because exitTime is stored the timeout dialog appears.
		if (payLeaveTime > stayTimeMillis
				&& payLeaveTime > 1000
				&& stayTimeMillis < leaveTimeMillis) {
			leaveTimeMillis = payLeaveTime - stayTimeMillis;
			// Under one second there is nothing left to count, so the timeout dialog is shown at
			// once.
			if (leaveTimeMillis >= 1000) {
				timer = new Timer();
				leaveTimerTask = new PayCountdownTask(StudentNeedPayActivity.this);
				// The first tick runs immediately, then one every 1000 ms.
				timer.schedule(leaveTimerTask, 0, 1000);
			} else {
				showPayDialog();
			}
		} else {
			if (timerPrefs.contains("exitTime")) {
				showPayDialog();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_needpay_submit: // 支付
			ToastUtils.show(StudentNeedPayActivity.this, "payType : "+payType);
			String url = "";
			switch (payType) {
				case 0://weixin
					url = getString(R.string.pay_server_url) + "mobile/getAppWeChatPayInfo/88325";
					break;
				case 1://alipay
					url = getString(R.string.pay_server_url) + "mobile/getAppAliPayInfo/888";
					break;
			}
			
			JSONObject requestJsonObject = new JSONObject();
			try {
				requestJsonObject.put("amount ", 0.01);
			} catch (JSONException e) {
				ToastUtils.show(StudentNeedPayActivity.this, "生成支付请求错误，请联系小驾客服");
				return;
			}
			// The response listener receives payType along with the activity. The loading dialog
			// opens before the request is enqueued.
			JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, requestJsonObject,
					new PayOrderResponseListener(StudentNeedPayActivity.this,payType),
					new StudentNeedPayDismissErrorListener(StudentNeedPayActivity.this));
			request.setTag(requestTag);
			showLoadingProgressDialog();
			DSCPApplication.getInstance().getRequestQueue().add(request);
			break;
		case R.id.tv_more_pay_way:
			// Swaps the more-ways link for the WeChat and Alipay options.
			morePayWayView.setVisibility(View.GONE);
			weixinPayOption.setVisibility(View.VISIBLE);
			aliPayOption.setVisibility(View.VISIBLE);
			break;
		case R.id.img_more_bookinfo:
			// bookInfoExpanded tracks the layout's visibility, so each tap shows or hides the
			// extra booking info.
			if (bookInfoExpanded) {
				moreBookInfoLayout.setVisibility(View.GONE);
				bookInfoExpanded = false;
			} else {
				moreBookInfoLayout.setVisibility(View.VISIBLE);
				bookInfoExpanded = true;
			}
			break;
		case R.id.btn_stupay_title_back:
			finish();
			break;
		}
	}
}
