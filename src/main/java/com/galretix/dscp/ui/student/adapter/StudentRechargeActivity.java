/*
 * Lets the student pick one fixed recharge amount and starts a WeChat payment for it. Control runs
 * from the submit button through selectedAmount to requestPayOrder, which sends one POST and hands
 * a reply carrying appid and prepayid to WeChatPayHelper; the final result arrives later as a
 * broadcast. The request is tagged and cancelled in onPause, while the result receiver lives from
 * onCreate to onDestroy.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.util.ToastUtils;
import com.galretix.dscp.util.VolleyErrorHandler;
import com.galretix.dscp.wxapi.WeChatPayHelper;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学员账户充值界面：在金额网格（RechargeMoneyAdapter，点击由RechargeItemClickListener选中）中选一个
 * 金额，提交后向支付服务器（pay_server_url）取微信支付单 POST mobile/getAppWeChatPayInfo/{studentId} {amount}
 * → appid, prepayid, partnerid, noncestr, timestamp, package, sign，再由WeChatPayHelper调起微信支付；
 * 支付结果由WXPayEntryActivity广播（com.galretix.dscp.pay.success / failed）回到本界面。
 * 与RechargeItemClickListener同包，因为它直接读取moneyAdapter。
 */
public class StudentRechargeActivity extends ProgressActivity implements View.OnClickListener {
	private static final String TAG = StudentRechargeActivity.class.getSimpleName();

	/** 可选的充值金额（元） */
	private static final int[] AMOUNTS = { 50, 100, 200, 500, 1000, 2000 };

	RechargeMoneyAdapter moneyAdapter = null;
	private GridView moneyGrid = null;

	/**
	 * Success closes the screen; failure only shows a toast and leaves the screen open for another
	 * try. The filter lists only these two actions.
	 */
	private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.galretix.dscp.pay.success".equals(intent.getAction())) {
				ToastUtils.showToast(StudentRechargeActivity.this, "充值成功");
				finish();
			} else if ("com.galretix.dscp.pay.failed".equals(intent.getAction())) {
				ToastUtils.showToast(StudentRechargeActivity.this, "充值失败，请稍后重试");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_recharge);

		// Labels follow AMOUNTS in order, so grid position i stands for AMOUNTS[i], and
		// selectedAmount relies on that.
		List<String> items = new ArrayList<String>();
		for (int amount : AMOUNTS) {
			items.add(amount + "元");
		}
		moneyAdapter = new RechargeMoneyAdapter(items, this);
		moneyGrid = (GridView) findViewById(R.id.gv_stu_recharge_money);
		// Single choice mode makes the grid remember the tapped position for
		// getCheckedItemPosition.
		moneyGrid.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		moneyGrid.setAdapter(moneyAdapter);
		moneyGrid.setOnItemClickListener(new RechargeItemClickListener(this));

		((TextView) findViewById(R.id.tv_stu_recharge_submit)).setOnClickListener(this);
		((ImageView) findViewById(R.id.iv_stu_recharge_back)).setOnClickListener(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galretix.dscp.pay.success");
		filter.addAction("com.galretix.dscp.pay.failed");
		// Registered here and removed in onDestroy, so results still arrive while this screen is
		// paused behind the payment app.
		registerReceiver(payResultReceiver, filter);
	}

	/**
	 * 当前选中的金额（元）。网格为单选模式，点击的位置即RechargeMoneyAdapter高亮的位置；
	 * 未点击时与适配器一样默认第一个。
	 */
	private int selectedAmount() {
		int position = moneyGrid.getCheckedItemPosition();
		// Example: with no tap yet the position is INVALID_POSITION, so the amount is 50; a tap on
		// the third cell gives position 2, so the amount is 200.
		return AMOUNTS[position == AbsListView.INVALID_POSITION ? 0 : position];
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_stu_recharge_back:
			finish();
			break;
		case R.id.tv_stu_recharge_submit:
			requestPayOrder(selectedAmount());
			break;
		default:
			break;
		}
	}

	private void requestPayOrder(int amount) {
		String studentId = getSharedPreferences("passwordFile", Context.MODE_PRIVATE).getString("id", null);
		// Without a saved id no request is sent and no progress dialog is shown.
		if (studentId == null) {
			ToastUtils.showToast(this, "获取个人信息失败，请重新登陆！");
			return;
		}
		JSONObject body = new JSONObject();
		try {
			body.put("amount", amount);
		} catch (JSONException e) {
			ToastUtils.showToast(this, "生成支付请求错误，请联系小驾客服");
			return;
		}
		// The student id goes into the path and the amount travels in the JSON body.
		String url = getString(R.string.pay_server_url) + "mobile/getAppWeChatPayInfo/" + studentId;
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						dismissProgressDialog();
						// Only a reply with both appid and prepayid counts as a pay order;
						// otherwise the server's message, or a fixed text, is shown.
						if (response.has("appid") && response.has("prepayid")) {
							new WeChatPayHelper(StudentRechargeActivity.this).startWeChatPay(response);
						} else {
							ToastUtils.showToast(StudentRechargeActivity.this,
									response.optString("message", "获取服务器返回订单号信息错误,请稍后重试！"));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissProgressDialog();
						new VolleyErrorHandler(error, StudentRechargeActivity.this).showErrorMessage();
					}
				});
		// The tag lets onPause cancel this request.
		request.setTag(TAG);
		// The dialog is shown before the request is queued, and each listener dismisses it first.
		showLoadingProgressDialog();
		DSCPApplication.getInstance().getRequestQueue().add(request);
	}

	@Override
	protected void onPause() {
		// Volley delivers a cancelled request to neither listener, so a reply that comes after the
		// screen is left never starts a payment.
		DSCPApplication.getInstance().cancelRequests(TAG);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Set to null after unregistering, so a second onDestroy call does not unregister twice.
		if (payResultReceiver != null) {
			unregisterReceiver(payResultReceiver);
			payResultReceiver = null;
		}
		super.onDestroy();
	}
}
