/*
 * Confirmation screen for a student's booking of a coach time slot. onCreate reads the BookInfo,
 * price and coach id from the intent extras, starts loading the coach's details, and fills the
 * date, time, subject and price views. A receiver registered in onResume listens for the
 * coach-loaded broadcast while the screen is in front. The confirm button posts the slot id to the
 * server under the student id from saved preferences, while back and reset just close the screen.
 */
package com.galretix.dscp.ui.student;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.common.lib.core.util.DateFormats;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.BookInfo;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.ui.coach.CoachAccountManager;
import com.galretix.dscp.util.ClickDebounce;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明：学员预约教练，确认界面
 * 
 * 
 */
public class StudentBookConfirmActivity extends ProgressActivity implements View.OnClickListener{
	
	private static final String TAG = StudentBookConfirmActivity.class.getSimpleName();
	
	private Button confirmButton;//确定
	private Button resetButton;//重选
	private TextView dateView;//日期显示
	private TextView timeView;//时间显示
	private TextView subjectView;//科目显示
	TextView coachNameView;//教练名称
	TextView vehicleNoView;//教练车号显示
	/**
	 * Booking passed in through the "BookInfo" extra; its time slot id is what the confirm button
	 * submits.
	 */
	BookInfo bookInfo;//预约信息
	private LinearLayout priceLayout;//价格
	private ImageView backView;//返回
	private View priceLine;//价格栏
	/**
	 * coachName and vehicleNo, like the two views above, are package-private and not assigned in
	 * this class.
	 */
	String coachName = null;//教练名称
	String vehicleNo = null;//教练车号
	private String price = null;//教练收费价格
	private LinearLayout priceAlertLayout = null;//教练费用提醒
	private TextView priceView = null;
	private LinearLayout noPriceAlertLayout = null;//未缴费提醒布局
	
	
	/**
	 * Returns the global info cast to StudentPersonalInfo. A null value triggers a toast and
	 * finish but is still returned, so callers must stop on null.
	 */
	final StudentPersonalInfo getPersonalInfo(){
		StudentPersonalInfo info = (StudentPersonalInfo) DSCPApplication
				.getInstance().getPersonalInfo();
		if (info == null) {
			Toast.makeText(this, "个人信息为空返回上个页面", Toast.LENGTH_LONG)
					.show();
			this.finish();
		}
		return info;
	}

	@Override
	public void onClick(View v) {
		// Clicks for which ClickDebounce.isDoubleClick returns true are ignored before any branch
		// runs, including the booking request.
		if(ClickDebounce.isDoubleClick()) return;
		switch(v.getId()){
		case R.id.iv_title_back:
		case R.id.btn_student_book_reset:
			this.finish();
			break;
		case R.id.btn_student_confirm_book:
			SharedPreferences passwordFile = this.getSharedPreferences(
					"passwordFile", Context.MODE_PRIVATE);
			String studentId = passwordFile.getString("id", null);	
			// A missing student id stops the booking with a toast before any request is built.
			if(studentId == null){
				Toast.makeText(this, "获取学员ID失败，请重新登陆", Toast.LENGTH_SHORT).show();
				return;
			}
			String url = DSCPApplication.getInstance().getBaseUrl()
					+ "student/book/applyBookSource/" + passwordFile.getString("id", null);
			JSONObject applyJo = new JSONObject();
			String message = "confirm m_bookInfo.getBookAtimeId() : " + bookInfo.getBookAtimeId();
			try {
				applyJo.put("bookAtimeId", bookInfo.getBookAtimeId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JsonObjectRequest jor = new JsonObjectRequest(Method.POST,
						url, applyJo, new BookSubmitResponseListener(this),
						new BookConfirmErrorListener(this));
			// 超时30秒，重试1次
			jor.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
			DSCPApplication.getInstance().getRequestQueue().add(jor);
			jor.setTag(TAG);
			this.showLoadingProgressDialog();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_student_book_confirm);
		//获取传递过来的信息
		Bundle extras = this.getIntent().getExtras();
		bookInfo = (BookInfo) extras.get("BookInfo");
		price = extras.getString("price");
		String m_coachId = extras.getString("coachId");
		CoachAccountManager accountManager = new CoachAccountManager(this, false, false);
		// The coach id extra is parsed as a number for loading, which runs apart from this screen;
		// refreshReceiver listens for the loadcoachsuc action that onResume registers.
		accountManager.loadPersonalInfo(Long.valueOf(m_coachId));//加载教练基本信息
		
		priceLayout = (LinearLayout) this.findViewById(R.id.lly_student_bookconfirm_price);
		priceView = (TextView) this.findViewById(R.id.tv_stu_bookconfirm_price);//教练服务费
		priceLine = this.findViewById(R.id.v_line);
		priceAlertLayout = (LinearLayout) this.findViewById(R.id.llay_stu_bookconfirm_price_alert);
		noPriceAlertLayout = (LinearLayout) this.findViewById(R.id.llay_stu_bookconfirm_noprice_alert);
		
		// A price counts as present only when it is neither null nor the text "null". For example,
		// "80" shows "￥80" with the paid-service alert, while either absent form hides the price
		// row and shows the no-price alert. The row is set INVISIBLE, so it keeps its space.
		if(!"null".equals(price) && price != null){//收费存在时显示价格
			priceLine.setVisibility(View.VISIBLE);
			priceView.setText("￥"+price);
			priceLayout.setVisibility(View.VISIBLE);
			priceAlertLayout.setVisibility(View.VISIBLE);
			noPriceAlertLayout.setVisibility(View.GONE);
		}else {
			priceLine.setVisibility(View.GONE);
			priceLayout.setVisibility(View.INVISIBLE);
			priceAlertLayout.setVisibility(View.GONE);
			noPriceAlertLayout.setVisibility(View.VISIBLE);
		}
		
		backView = (ImageView) this.findViewById(R.id.iv_title_back);//返回
		backView.setOnClickListener(this);
		confirmButton = (Button) this.findViewById(R.id.btn_student_confirm_book);
		resetButton = (Button) this.findViewById(R.id.btn_student_book_reset);
		
		StudentPersonalInfo info = this.getPersonalInfo();
		// If personal info is missing, the method returns here: the price views and back button
		// are already set up, but the confirm and reset buttons have no listeners yet.
		if (info == null) {
			return;
		}
		dateView = (TextView) this.findViewById(R.id.textview_book_datetime);//日期
         String title=null;
		String atimeName=bookInfo.getBookAtimeName();
		// The slot name is split on '-', and a name without a second part is kept whole as the
		// title.
		String[] nameParts = atimeName.split("-");
		if(nameParts.length>1){
			// 时段序号须为数字
			int slotNumber = Integer.valueOf(nameParts[1]);
		}else{
			title=bookInfo.getBookAtimeName();
		}
		
		dateView.setText(DateFormats.format(bookInfo.getBookDate(), DateFormats.chineseDateFormat));
		timeView = (TextView) this.findViewById(R.id.textview_book_time);//时间
		String timeShow = "";
		timeShow =	("练车时间" +bookInfo.getTimeQuantumBeg()+":"+ bookInfo.getTimeQuantumEnd());
		timeView.setText(bookInfo.getTimeQuantumBeg() +"-"+ bookInfo.getTimeQuantumEnd());//时间显示格式为 开始-结束
		subjectView = (TextView) this.findViewById(R.id.textview_subject);//科目	
		String subjectName = info.getStatusName();
		// The subject label is reduced to 科目二 or 科目三 when the status name contains 二 or 三, with 二
		// checked first; any other name is shown unchanged.
		if(subjectName.contains("二")){
			subjectName = "科目二";
		} else if(subjectName.contains("三")){
			subjectName = "科目三";
		}
		subjectView.setText(subjectName);
		coachNameView = (TextView)	this.findViewById(R.id.textview_coach_name);//教练名称
		vehicleNoView = (TextView) this.findViewById(R.id.textview_vechile_no);//车号
		confirmButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		
	}
	/**
	 * Built once per activity with a reference to it. onResume registers it and onPause
	 * unregisters it, so each registration is paired with one unregistration.
	 */
	private BroadcastReceiver refreshReceiver = new BookConfirmCoachReceiver(this);
	

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(TAG + "学员约车确认");
		MobclickAgent.onPause(this);
		if(refreshReceiver != null){
			this.unregisterReceiver(refreshReceiver);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG + "学员约车确认");
		MobclickAgent.onResume(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galretix.dscp.ui.newcoachhome.loadcoachsuc");
		this.registerReceiver(this.refreshReceiver,filter);
	}

	
	
}
