/*
 * Screen where a student confirms booking the exam for subject one or four, chosen by the
 * whatCourseFrom extra. onCreate shows either a not-booked notice or a booked mark for that
 * subject, based on the logged-in student's status. The submit button checks that the student is
 * in the matching study status before posting a booking request to the server. The response and
 * error listeners both receive this activity, and the response listener also gets the status code
 * that was checked.
 */
package com.galretix.dscp.ui.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.model.StudentStatusEnum;
import com.dxy.xiaojialaile.R;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentAboutTestActivity extends ProgressActivity implements
		View.OnClickListener {
	
	private ImageView backView;
	private ImageView cancelView;
	private ImageView submitView;
	
	ImageView noCourse1View ;
	ImageView noCourse4View ;
	ImageView course1YesView ;
	ImageView course4YesView = null;
	
	LinearLayout noCourseLayout = null;
	
	/**
	 * Subject number taken from the whatCourseFrom extra. Only 1 and 4 are handled; the -1 default
	 * leaves the views as the layout defines them and makes submit do nothing.
	 */
	private int courseFrom = -1;
	
	/**
	 * Reads the global personal info as StudentPersonalInfo. When it is null, the user is told to
	 * log in again and the activity is finished, but null is still returned, so every caller must
	 * check for it.
	 */
	final StudentPersonalInfo getStudentInfo(){
		StudentPersonalInfo info = (StudentPersonalInfo) DSCPApplication
				.getInstance().getPersonalInfo();
		if (info == null) {
			Toast.makeText(this, "学员个人信息为空，请重新登录", Toast.LENGTH_LONG)
					.show();
			this.finish();
		}
		return info;
	}
	
	private void bookPreRegisteredExam(String statusCode){
		
		// 提交学员约考请求
				String url = DSCPApplication.getInstance().getBaseUrl()
						+ "bookPreRegisteredExam/";
				JSONObject postData = new JSONObject();
				StudentPersonalInfo info = this.getStudentInfo();
				try {
					postData.put("studentId", info.getId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JsonObjectRequest request = new JsonObjectRequest(
						Method.POST,
						url,
						postData, 
						new AboutTestResponseListener(this, statusCode), 
						new AboutTestErrorListener(this)
						);

				DSCPApplication.getInstance().getRequestQueue()
						.add(request);
				// Volley uses the tag to cancel requests as a group, and the loading dialog
				// appears once the request is queued.
				request.setTag(TAG);
				showLoadingProgressDialog();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Back and cancel both just close the screen.
		case R.id.iv_stu_abouttest_back:
		case R.id.iv_stu_abouttest_cancel:
			this.finish();
			break;
		//最后一步约考
		case R.id.iv_stu_abouttest_submit:
			//此处要根据学员当前的状态来进行判断
			StudentPersonalInfo info = this.getStudentInfo();
			if (info == null) {
				break;
			}
			String statusCode = info.getStatus();
			// Booking requires the status to match the subject: for courseFrom 1 it must equal the
			// Subject1 code, and for 4 the Subject4 code. Otherwise a toast explains why; for
			// example, courseFrom 4 with any other status shows the subject-four message.
			switch (courseFrom) {
		        case 1:
		            if(StudentStatusEnum.Subject1.getCode().equals(statusCode)){
		            	bookPreRegisteredExam(statusCode);
		            } else {
		            	switch (courseFrom) {
		    	        case 1:
		    	        	Toast.makeText(this, "你不是科目一在学状态，无法约考科目一考试！", Toast.LENGTH_SHORT).show();
		    	            break;
		    	        case 4:
		    	        	Toast.makeText(this, "你不是科目四在学状态，无法约考科目四考试！", Toast.LENGTH_SHORT).show();
		    	            break;
		    			}
		            }
		            break;
		        case 4:
		        	if(StudentStatusEnum.Subject4.getCode().equals(statusCode)){
		            	bookPreRegisteredExam(statusCode);
		            } else {
		            	switch (courseFrom) {
		    	        case 1:
		    	        	Toast.makeText(this, "你不是科目一在学状态，无法约考科目一考试！", Toast.LENGTH_SHORT).show();
		    	            break;
		    	        case 4:
		    	        	Toast.makeText(this, "你不是科目四在学状态，无法约考科目四考试！", Toast.LENGTH_SHORT).show();
		    	            break;
		    			}
		            }
		            break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, which Android requires for window
		// features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_student_about_test);
		Intent intent = this.getIntent();
		courseFrom = intent.getIntExtra("whatCourseFrom", -1);
		backView = (ImageView) this.findViewById(R.id.iv_stu_abouttest_back);
		backView.setOnClickListener(this);
		cancelView = (ImageView) this.findViewById(R.id.iv_stu_abouttest_cancel);
		cancelView.setOnClickListener(this);
		submitView = (ImageView) this.findViewById(R.id.iv_stu_abouttest_submit);
		submitView.setOnClickListener(this);
		noCourse1View = (ImageView) this.findViewById(R.id.iv_stu_abouttest_no_course1);
		noCourse4View = (ImageView) this.findViewById(R.id.iv_stu_abouttest_no_course4);
		noCourseLayout = (LinearLayout) this.findViewById(R.id.llay_stu_abouttest_no);
		course1YesView = (ImageView) this.findViewById(R.id.iv_stu_abouttest_course1_yes);
		course4YesView = (ImageView) this.findViewById(R.id.iv_stu_abouttest_course4_yes);
		
		// Each subject first shows its not-booked views. If the status already equals the pre-exam
		// code for that subject, the booked mark replaces them and all not-booked views are
		// hidden.
		switch (courseFrom) {
	        case 1:
	        	noCourse1View.setVisibility(View.VISIBLE);
	        	noCourse4View.setVisibility(View.GONE);
	        	
	        	//学员状态为科目一约考状态
	        	noCourseLayout.setVisibility(View.VISIBLE);
	        	StudentPersonalInfo mInfo = this.getStudentInfo();
	            if(mInfo != null && StudentStatusEnum.PER_SUBJECT1_EXAM.getCode().equals(mInfo.getStatus())){
	            	course1YesView.setVisibility(View.VISIBLE);
	            	course4YesView.setVisibility(View.GONE);
	            	noCourse1View.setVisibility(View.GONE);
	            	noCourse4View.setVisibility(View.GONE);
	            	noCourseLayout.setVisibility(View.GONE);
	            }
	            break;
	        case 4:
	        	noCourse1View.setVisibility(View.GONE);
	        	noCourse4View.setVisibility(View.VISIBLE);
	        	noCourseLayout.setVisibility(View.VISIBLE);
	        	StudentPersonalInfo m_Info = this.getStudentInfo();
	            if(m_Info != null && StudentStatusEnum.PER_SUBJECT4_EXAM.getCode().equals(m_Info.getStatus())){
	            	course4YesView.setVisibility(View.VISIBLE);
	            	course1YesView.setVisibility(View.GONE);
	            	noCourse1View.setVisibility(View.GONE);
	            	noCourse4View.setVisibility(View.GONE);
	            	noCourseLayout.setVisibility(View.GONE);
	            }
	            break;
			}
	}
}
