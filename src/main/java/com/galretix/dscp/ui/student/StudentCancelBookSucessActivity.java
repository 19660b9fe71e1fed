/*
 * Shows the result after a booking is cancelled. onCreate reads the price, BookInfo, order number
 * and coach extras from the launching intent and fills the name, date, time, subject, coach and
 * price views, using the student record held by DSCPApplication. Both price-alert layouts are
 * hidden whatever the price; only the price row and a divider line react to it. When the intent
 * carries isFromOrder, the continue-booking button sets StudentHomeNewActivity.pendingActionId and
 * broadcasts a show-personal-dialog action before finishing. The history button opens the orders
 * list, and every handled click finishes this screen.
 */
package com.galretix.dscp.ui.student;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.core.util.DateFormats;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.BookInfo;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.model.StudentStatusEnum;
import com.galretix.dscp.ui.common.HelpActivity;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

/**
 * <h1>取消约车成功画面</h1>
 * 
 * <p>
 * 功能：<br>
 * 1. 显示取消约车信息，包括预约时间，教练车辆，订单号
 * <p>
 */
public class StudentCancelBookSucessActivity extends ProgressActivity
		implements OnClickListener {
	private static final String TAG = StudentCancelBookSucessActivity.class.getSimpleName();

	private Button continueBookButton, viewHistoryButton;
	private TextView helpLink;
	private TextView nameView, timeView, coachView, detailView, datetimeView,
			priceView;
	private TextView orderNoView;
	private BookInfo bookInfo;
	private String price = null;
	private ImageView backImage;
	private LinearLayout priceLayout;
	private LinearLayout priceAlertLayout = null;
	private LinearLayout noPriceAlertLayout = null;

	// 获取个人信息
	private StudentPersonalInfo getStudentInfo() {
		StudentPersonalInfo student = (StudentPersonalInfo) DSCPApplication
				.getInstance().getPersonalInfo();
		if (student == null) {
			Toast.makeText(this, "学员个人信息为空返回上个页面", Toast.LENGTH_LONG).show();
			finish();
		}
		return student;
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	// 监听点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.book_more_help:
			Intent helpIntent = new Intent(this, HelpActivity.class);
			startActivity(helpIntent);
			// Finishing after launching help means that backing out of help skips this screen.
			finish();
			break;
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.btn_student_continue_book:
			// Only the presence of the isFromOrder extra is checked. Without it, the button just
			// finishes.
			if (this.getIntent().hasExtra("isFromOrder")) {
				// 从“我的订单”点击“我要约车”
				if (StudentStatusEnum.getUIStatus(this.getStudentInfo().getStatus())
						== Integer.valueOf(StudentStatusEnum.Subject2.getCode()).intValue()) {
					StudentHomeNewActivity.pendingActionId = 100086;
				} else if (StudentStatusEnum.getUIStatus(this.getStudentInfo().getStatus())
						== Integer.valueOf(StudentStatusEnum.Subject3.getCode()).intValue()) {
					StudentHomeNewActivity.pendingActionId = 100086;
				}
				// Receivers must listen for this exact action string to react.
				sendBroadcast(new Intent("com.galretix.dscp.ui.showpersonaldialog")) ;
			} // 不是从“我的订单”约车的情况，也是这么个默认的处理
			finish();
			break;
		case R.id.btn_student_view_book_history:
			Intent intentToOrderIntent = new Intent(this, StudentNewBookMyOrdersActivity.class);
			intentToOrderIntent.putExtra("orderBookReturnType", 0);
			startActivity(intentToOrderIntent);
			// The orders list opens with orderBookReturnType 0. This screen finishes, so backing
			// out of the list does not return here.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_student_cancel_book_sucess);
		
		Bundle bundleBfr = this.getIntent().getExtras();
		// Only the price comes from this first read of the extras. The rest are read from the same
		// intent further down.
		price = bundleBfr.getString("price");

		// 返回
		backImage = (ImageView) findViewById(R.id.iv_title_back);
		backImage.setOnClickListener(this);
		helpLink = (TextView) findViewById(R.id.book_more_help);
		// setFlags replaces all paint flags with just the underline flag, so anti-aliasing has to
		// be switched back on after it, not before.
		helpLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		helpLink.getPaint().setAntiAlias(true);// 抗锯齿

		continueBookButton = (Button) findViewById(R.id.btn_student_continue_book);// 继续约车
		viewHistoryButton = (Button) findViewById(R.id.btn_student_view_book_history);// 查看记录
		nameView = (TextView) findViewById(R.id.student_textview_cancel_book_name);
		detailView = (TextView) findViewById(R.id.student_textview_cancel_book_detail);
		coachView = (TextView) findViewById(R.id.student_textview_cancel_book_coach);
		timeView = (TextView) findViewById(R.id.tv_cancel_book_time);
		datetimeView = (TextView) this.findViewById(R.id.tv_cancel_book_datetime);
		priceView = (TextView) findViewById(R.id.tv_stu_bookcancel_price);
		
		continueBookButton.setOnClickListener(this);
		viewHistoryButton.setOnClickListener(this);
		helpLink.setOnClickListener(this);
		
		orderNoView = (TextView)findViewById(R.id.tv_newstu_cancel_success_orderno); //预约订单号
		View vLine = findViewById(R.id.v_line);
		priceLayout = (LinearLayout) this.findViewById(R.id.lly_student_bookcancel_price);
		
		//显示预约费用提醒
		priceAlertLayout = (LinearLayout) this.findViewById(R.id.llay_stu_bookcancelsuccess_price_alert);
		noPriceAlertLayout = (LinearLayout) this.findViewById(R.id.llay_stu_bookcancelsuccess_noprice_alert);
		
		//判断price
		if("null".equals(price)||price==null){
			priceAlertLayout.setVisibility(View.GONE);
			noPriceAlertLayout.setVisibility(View.GONE);
			priceLayout.setVisibility(View.INVISIBLE);
			vLine.setVisibility(View.GONE);
		}else{
			priceView.setText("￥"+price);//预约费用后的
			priceLayout.setVisibility(View.VISIBLE);
			priceAlertLayout.setVisibility(View.GONE);
			noPriceAlertLayout.setVisibility(View.GONE);
			vLine.setVisibility(View.VISIBLE);
		}
		
		Bundle bundle = this.getIntent().getExtras();
		
		bookInfo = (BookInfo) bundle.get("BookInfo");
		String orderNoText = bundle.getString("orderNo");
		//显示订单号
		orderNoView.setText(this.getResources().getString(R.string.myorder_booksuccess_no, orderNoText));
		//显示取消约车成功
		StudentPersonalInfo student = this.getStudentInfo();
		if (student == null) {
			return;
		}
		// The student's name is wrapped in a big tag and parsed by Html.fromHtml into styled text,
		// followed by a greeting.
		nameView.setText(Html.fromHtml("<font ><big>"+student.getName()+"</big></font>，你好！"));
		
		//显示日期
		
		String slotName = "";
		if(bookInfo.getBookAtimeName().split("-").length>1){
			slotName = bookInfo.getBookAtimeName().split("-")[1];
			switch (Integer.valueOf(slotName)) {
			default:
				break;
			}
		}else{
			slotName = bookInfo.getBookAtimeName();
		}
		
		// Only the formatted date is shown here, with no slot label appended.
		String date = DateFormats.format(bookInfo.getBookDate(), DateFormats.chineseDateFormat);
		datetimeView.setText(date);
		
		//显示时间
		String time = new StringBuilder().append(bookInfo.getTimeQuantumBeg()).append("-")
		.append(bookInfo.getTimeQuantumEnd()).toString();
		timeView.setText(time);
		
		
		//---获取科目---//
		String subject = student.getStatusName();
		//科目二和科目三
		if(subject.contains("二")){
			subject = "科目二";
		}else if(subject.contains("三")){
			subject = "科目三";
		}
		detailView.setText(subject);
		
		//显示教练车辆
		String coachStr = "";
		// The coach line joins the coachName and coachVo extras with two spaces. A missing extra
		// appears as the text null.
		if(StudentStatusEnum.getUIStatus(this.getStudentInfo().getStatus())==3){
			String coachNameTemp = bundle.getString("coachName");
			String coachVoTemp = bundle.getString("coachVo");
			coachStr = (coachNameTemp + "  " + coachVoTemp);
		}else{
			String coachNameTemp = bundle.getString("coachName");
			String coachVoTemp = bundle.getString("coachVo");
			coachStr = (coachNameTemp + "  " + coachVoTemp);
		}
		coachView.setText(coachStr);
	}

	@Override
	protected void onPause() {
		// These calls pair with the page-start and resume calls in onResume for analytics timing.
		MobclickAgent.onPageEnd(TAG+"学员取消预约成功");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG+"学员取消预约成功"); //统计页面
		MobclickAgent.onResume(this);
	}

	
}
