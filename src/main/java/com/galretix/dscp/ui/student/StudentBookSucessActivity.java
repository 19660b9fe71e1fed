/*
 * Shows the confirmation screen after a student books a training slot. onCreate reads the booking,
 * coach, price and order number from the launching intent's extras and combines them with the
 * student's status name held by DSCPApplication to fill the layout. The price decides which of the
 * two alert layouts is visible. After the views are filled it asks RedBagShareHelper to request a
 * red-bag share when an area code is present. The buttons and back arrow only finish this screen
 * or move on to the orders list, and onPause cancels queued network requests tagged with this
 * screen's TAG.
 */
package com.galretix.dscp.ui.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.core.util.DateFormats;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.BookInfo;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.util.ToastUtils;
import com.galretix.dscp.wxapi.RedBagShareHelper;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

public class StudentBookSucessActivity extends ProgressActivity
	implements OnClickListener {

    /**
     * TAG serves as the prefix of the analytics page name, as the Volley tag cancelled in onPause,
     * and as the tag handed to RedBagShareHelper.
     */
    private static final String TAG = StudentBookSucessActivity.class.getSimpleName();
    
	private Button toBookButton, toOrderButton;
	
	private BookInfo bookInfo;
	
	private TextView orderNoView, subjectView = null;
	private TextView dateView, timeView, coachNameView, vehicleNoView, priceView;
	private ImageView backImage;
	
	/**
	 * Filled from the orgAreaCode extra in onCreate; an empty value stops the red-bag request.
	 */
	private String orgAreaCode = null ;
	private TableRow priceRow = null;
	private LinearLayout priceAlertLayout = null ;
	private LinearLayout noPriceAlertLayout = null ;
	
	@Override
	public void onBackPressed() {
		finish();
	}

	// 监听点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_booksuccess_tobook:
			finish();
			break;
		// No break follows startActivity, so control falls into the back-arrow case and this
		// screen finishes right after launching the orders list with orderBookReturnType 0.
		case R.id.btn_booksuccess_toorder:
			Intent intentToOrderIntent = new Intent(this, StudentNewBookMyOrdersActivity.class);
			intentToOrderIntent.putExtra("orderBookReturnType", 0);
			startActivity(intentToOrderIntent);
		case R.id.iv_title_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_student_book_sucess);
		
		priceRow = (TableRow) findViewById(R.id.tr_stu_booksuccess_price) ;
		priceView = (TextView) findViewById(R.id.tv_stu_booksuccess_price) ;
		priceAlertLayout = (LinearLayout)findViewById(R.id.llay_stu_booksuccess_price_alert);
		noPriceAlertLayout = (LinearLayout) findViewById(R.id.llay_stu_booksuccess_noprice_alert);
		
		backImage = (ImageView) findViewById(R.id.iv_title_back);
		backImage.setOnClickListener(this);
		
		toBookButton = (Button)findViewById(R.id.btn_booksuccess_tobook);
		toOrderButton = (Button)findViewById(R.id.btn_booksuccess_toorder);
		
		toBookButton.setOnClickListener(this);
		toOrderButton.setOnClickListener(this);
		
		orderNoView = (TextView)findViewById(R.id.tv_booksuccess_orderno);
		
		dateView = (TextView)findViewById(R.id.tv_booksuccess_date);
		timeView = (TextView)findViewById(R.id.tv_booksuccess_time);
		coachNameView = (TextView)findViewById(R.id.tv_booksuccess_coach_name);
		vehicleNoView = (TextView)findViewById(R.id.tv_booksuccess_vechile_no);
		subjectView = (TextView)findViewById(R.id.tv_booksuccess_subject);
		
		// The launching intent must carry extras. Each key that is missing comes back as null from
		// getString.
		Bundle bundle = this.getIntent().getExtras();
		String coachName = bundle.getString("coachName");
		String coachVo = bundle.getString("coachVo");
		
		bookInfo = (BookInfo) bundle.get("BookInfo");
		
		orgAreaCode = bundle.getString("orgAreaCode");
		
		String bookedNo = bundle.getString("bookedNo");
		String price = bundle.getString("price") ;
		
		
		//判断price
		if("null".equals(price)||price==null){
			priceRow.setVisibility(View.GONE);
			priceAlertLayout.setVisibility(View.GONE);
			noPriceAlertLayout.setVisibility(View.VISIBLE);
		}else{
			priceView.setText(price+"元");//预约费用后的
			priceRow.setVisibility(View.VISIBLE);
			priceAlertLayout.setVisibility(View.VISIBLE);
			noPriceAlertLayout.setVisibility(View.GONE);
		}
		
		//将时段编号转换为文字
		String slotNumber = bookInfo.getBookAtimeName().split("-")[1];
		String displayTime = null;
		switch (Integer.valueOf(slotNumber)) {
		case 1:
			displayTime = "早上" ;
			break;
		case 2:
			displayTime = "上午" ;
			break;
		case 3:
			displayTime = "下午" ;
			break;
		case 4:
			displayTime = "晚上" ;
			break;
		default:
			break;
		}
		
		// The slot label is appended directly to the date formatted with chineseDateFormat, with
		// no separator.
		String date = DateFormats.format(bookInfo.getBookDate(), DateFormats.chineseDateFormat)+displayTime;

		StudentPersonalInfo personalInfo = (StudentPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
		// Without the student record the screen ends before any booking text is set. The return is
		// needed because every line below uses personalInfo.
		if(personalInfo==null){
			Toast.makeText(this, "学员个人信息为空返回上个页面", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		//---获取科目---//
		String subject = personalInfo.getStatusName();
		//科目二和科目三
		if(subject.contains("二")){
			subject = "科目二";
		}else if(subject.contains("三")){
			subject = "科目三";
		}

		//预约订单号
		orderNoView.setText(this.getResources().getString(R.string.myorder_booksuccess_no2, bookedNo));
		dateView.setText(date);
		// Shows the booked time range as "begin - end", with spaces around the dash.
		timeView.setText(new StringBuffer(bookInfo.getTimeQuantumBeg()).append(" - ").append(bookInfo.getTimeQuantumEnd()).toString());
		coachNameView.setText(coachName);
		vehicleNoView.setText(coachVo);
		subjectView.setText(subject);
		
		//获取红包信息
		if("".equals(orgAreaCode)){
			ToastUtils.showToast(this, "获取学校代码失败，无法分享红包！请重新登录小驾");
		}else{
			RedBagShareHelper redbagHelper = new RedBagShareHelper(this, TAG, orgAreaCode);
			redbagHelper.requestShareRedBag();
		}
		
	}
	
	
	@Override
	protected void onPause() {
		// These calls pair with the page-start and resume calls in onResume, so the analytics page
		// time covers only the visible period.
		MobclickAgent.onPageEnd(TAG+"学员约车成功");
		MobclickAgent.onPause(this);
		// Cancelling every request tagged TAG keeps Volley from delivering responses to this
		// screen after it pauses.
		DSCPApplication.getInstance().getRequestQueue().cancelAll(TAG) ;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG+"学员约车成功"); //统计页面
		MobclickAgent.onResume(this);
	}

	
}
