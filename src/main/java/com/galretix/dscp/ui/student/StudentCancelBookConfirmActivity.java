/*
 * Shows a booked slot and lets the student confirm its cancellation. onCreate reads the BookInfo,
 * price, coach id and optional order number from the intent extras, starts loading the coach's
 * info through CoachAccountManager, and fills the date, time, subject, coach and vehicle views
 * from the student record held by DSCPApplication. Confirming posts the slot's bookAtimeId to the
 * cancel endpoint through the shared Volley queue, passes the response and error to separate
 * listener classes, and shows a loading dialog. A receiver for the coach-loaded broadcast is
 * registered in onResume and unregistered in onPause, so those two calls must stay paired.
 */
package com.galretix.dscp.ui.student;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.core.util.DateFormats;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.BookInfo;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.model.StudentStatusEnum;
import com.galretix.dscp.ui.coach.CoachAccountManager;
import com.galretix.dscp.ui.common.HelpActivity;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class StudentCancelBookConfirmActivity extends ProgressActivity implements
		OnClickListener{
	
    private static final String TAG = StudentCancelBookConfirmActivity.class.getSimpleName();
    
	private Button confirmCancelButton, resetButton, callCoachButton;
	private TextView bookDateView, timeView, subjectView;
	TextView coachNameView, vehicleNoView;
	private TextView orderNoView;
	private LinearLayout noticeLayout;
	BookInfo bookInfo;
	private boolean isCancelling = false;
	String coachName = null;
	/**
	 * Set in onCreate from either the subject-two or the subject-three coach phone and dialed by
	 * the call button. It stays null until onCreate reaches that step.
	 */
	String coachPhone;
	String vehicleNo = null;
	/**
	 * Stays -1 until onCreate stores the booking date as epoch milliseconds.
	 */
	private long bookDateMillis = -1;
	private ProgressDialog progressDialog = null ;
	String price = null;
	private TextView priceView = null;
	private LinearLayout priceAlertLayout = null;
	private LinearLayout priceLayout;
	private LinearLayout orderNoLayout = null;
	private ImageView backImage = null;
	
	/**
	 * 获取个人信息
	 */
	StudentPersonalInfo getStudentInfo() {
		StudentPersonalInfo student = (StudentPersonalInfo) DSCPApplication
				.getInstance().getPersonalInfo();
		if (student == null) {
			Toast.makeText(this, "个人信息为空返回上个页面", Toast.LENGTH_LONG).show();
			finish();
		}
		return student;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.book_more_help:
			Intent helpIntent = new Intent(this, HelpActivity.class);
			startActivity(helpIntent);
			break;
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.btn_student_book_reset:
			finish();
			break;
		case R.id.btn_student_confirm_cancel_book:
			// The slot id goes into the request body. The student id is appended to the cancel URL
			// path, for example base + "student/book/cancleBookSource/" + 42.
			final Long bookAtimeId = bookInfo.getBookAtimeId();
			try {

				String url = DSCPApplication.getInstance().getBaseUrl()
						+ "student/book/cancleBookSource/"
						+ this.getStudentInfo().getId();
				JSONObject postData = new JSONObject();
				postData.put("bookAtimeId", bookAtimeId);
				JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
						Method.POST, url, postData, 
						new CancelBookResponseListener(this),
						new CancelBookErrorListener(this)) ;
				// Tagging the request with TAG lets it be cancelled as a group through the request
				// queue.
				jsonObjectRequest.setTag(TAG) ;
				DSCPApplication.getInstance().getRequestQueue()
						.add(jsonObjectRequest);

				// The dialog appears only after the request is queued. If building the URL or the
				// JSON body throws, the catch is reached first and no dialog is shown.
				this.showLoadingProgressDialog();

			} catch (Exception e) {
				e.getMessage();
			}
			break;
		case R.id.btn_student_confirm_callcoach:
			// ACTION_CALL places the call directly, without a dialer step, and needs the
			// CALL_PHONE permission. The number is whatever coachPhone held when onCreate ran.
			startActivity(new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + coachPhone)));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_student_cancel_book_confirm);

		Bundle bundle = this.getIntent().getExtras();
		
		bookInfo = (BookInfo) bundle.get("BookInfo");
		price = bundle.getString("price");
		String coachId = bundle.getString("coachId");
		// Dereferences the BookInfo extra at once, so this screen cannot be opened without one.
		bookDateMillis = bookInfo.getBookDate().getTime();

		CoachAccountManager coach = new CoachAccountManager(this, false, false);
		// Long.valueOf throws NumberFormatException when the coachId extra is missing or not
		// numeric, which stops onCreate here.
		coach.loadPersonalInfo(Long.valueOf(coachId).longValue());
		
		noticeLayout = (LinearLayout) this.findViewById(R.id.llay_stu_bookcancelconfirm_notice);
		
		//取消预约学员确认界面显示取消费用
		confirmCancelButton = (Button)findViewById(R.id.btn_student_confirm_cancel_book);  //确认取消按钮
		resetButton = (Button)findViewById(R.id.btn_student_book_reset);  //重新选择按钮
		priceView = (TextView) findViewById(R.id.tv_stu_bookcancelconfirm_price);
		//显示预约费用提醒
		priceAlertLayout = (LinearLayout) this.findViewById(R.id.llay_stu_bookcancelconfirm_price_alert);
		
		priceLayout = (LinearLayout) this.findViewById(R.id.lly_stu_bookcancelconfirm_price);
		//判断price
		if("null".equals(price)||price==null){
			priceLayout.setVisibility(View.INVISIBLE);
			priceAlertLayout.setVisibility(View.GONE);
			noticeLayout.setVisibility(View.VISIBLE);
		}else{
			priceView.setText(price+"元");//预约费用后的
			priceLayout.setVisibility(View.VISIBLE);
			priceAlertLayout.setVisibility(View.VISIBLE);
			noticeLayout.setVisibility(View.GONE);
			confirmCancelButton.setVisibility(View.VISIBLE);
		}
		
		// When there is no student record, setup stops here. The views below stay at their layout
		// defaults and their listeners are never attached, including the confirm and back buttons.
		StudentPersonalInfo student = this.getStudentInfo();
		if (student == null) {
			return;
		}
		
		bookDateView = (TextView)findViewById(R.id.textview_book_datetime);
		String logText = "cancel m_bookInfo.getBookAtimeName() : " + bookInfo.getBookAtimeName();
		if(bookInfo.getBookAtimeName().split("-").length>1){
			String slotNumber = bookInfo.getBookAtimeName().split("-")[1];
			switch (Integer.valueOf(slotNumber)) {
			default:
				break;
			}
		}else{
			bookInfo.getBookAtimeName();
		}
		bookDateView.setText(DateFormats.format(bookInfo.getBookDate(), DateFormats.chineseDateFormat));
		timeView = (TextView)findViewById(R.id.textview_book_time);
		// Shows the time range as "begin-end" with no spaces, for example "08:00-10:00".
		timeView.setText(new StringBuilder().append(bookInfo.getTimeQuantumBeg()).append("-")
				.append(bookInfo.getTimeQuantumEnd()).toString());
		subjectView = (TextView)findViewById(R.id.textview_subject);
		//---获取科目---//
		String subject = student.getStatusName();
		//科目二和科目三
		if(subject.contains("二")){
			subject = "科目二";
		}else if(subject.contains("三")){
			subject = "科目三";
		}
		subjectView.setText(subject);
		
		coachNameView = (TextView)findViewById(R.id.textview_coach_name);
		vehicleNoView = (TextView)findViewById(R.id.textview_vechile_no);
		
		// The status is read again through getStudentInfo and mapped by
		// StudentStatusEnum.getUIStatus. UI status 3 takes the subject-two coach name, vehicle and
		// phone, and every other status takes the subject-three fields.
		int studentStatus = StudentStatusEnum.getUIStatus(this.getStudentInfo().getStatus());
		if (studentStatus == 3) {
			coachNameView.setText(student.getSubject2CoachName());
			vehicleNoView.setText(student.getSubject2VechileNo());
			coachPhone = student.getSubject2CoachPhone();
		} else {
			coachNameView.setText(student.getSubject3CoachName());
			vehicleNoView.setText(student.getSubject3VechileNo());
			coachPhone = student.getSubject3CoachPhone();
		}
		
		// 打电话给教练
		callCoachButton = (Button) this.findViewById(R.id.btn_student_confirm_callcoach);
		callCoachButton.setOnClickListener(this);
		
		orderNoLayout = (LinearLayout) findViewById(R.id.llay_book_cancel_orderno);
		orderNoView = (TextView)findViewById(R.id.tv_book_cancel_orderno);
		//获取订单号，如果没有隐藏订单号
		if(this.getIntent().hasExtra("orderNo")){
			orderNoView.setText(this.getResources().getString(R.string.myorder_booksuccess_no2, this.getIntent().getStringExtra("orderNo")));
			orderNoView.setVisibility(View.VISIBLE);
			orderNoLayout.setVisibility(View.VISIBLE);
		}else{
			orderNoView.setText("");//隐藏订单号
			orderNoView.setVisibility(View.GONE);
			orderNoLayout.setVisibility(View.GONE);
		}
		
		backImage = (ImageView) this.findViewById(R.id.iv_title_back);
		backImage.setOnClickListener(this);
		//提交取消按钮
		confirmCancelButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		
	}

	// 教练信息加载完成的广播接收器
	private BroadcastReceiver coachLoadReceiver = new CancelBookCoachReceiver(this);
	
	
	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(TAG+"学员取消预约确认");
		MobclickAgent.onPause(this);
		if(coachLoadReceiver!=null){
		    // This unregisters the receiver registered in every onResume. Because the two calls
		    // alternate, each pause removes exactly one registration.
		    unregisterReceiver(coachLoadReceiver);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG+"学员取消预约确认"); //统计页面
		MobclickAgent.onResume(this);
		IntentFilter filter = new IntentFilter();
        // The action string must match the one broadcast when coach info finishes loading, or the
        // receiver never fires.
        filter.addAction("com.galretix.dscp.ui.newcoachhome.loadcoachsuc");
        registerReceiver(coachLoadReceiver, filter);
	}

	
}
