/*
 * Sets up the student statistics screen. It inflates the layout, looks up six count text views,
 * sets the title and tip text from string resources, and wires the back button to
 * StudentStatisticsFinishListener. onResume and onPause report the page to Umeng analytics under
 * TAG with a fixed suffix.
 */
package com.galretix.dscp.ui.admin;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.galretix.dscp.ProgressActivity;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

/**
 * ClassName: AdminStudentStatisticsActivity   
 * Function: 学员统计
 */
public class AdminStudentStatisticsActivity extends ProgressActivity {

    protected static final String TAG = AdminStudentStatisticsActivity.class.getSimpleName();
    /**
     * The six count views are looked up in onCreate; nothing in this class assigns their text.
     */
    private TextView signedText;
    private TextView course1Text;
    private TextView course2Text;
    private TextView course3Text;
    private TextView course4Text;
    private TextView totalText;
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Called before setContentView, since window features cannot be requested after content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_activity_student_statistics);
		signedText =  (TextView) findViewById(R.id.tv_signed);
		course1Text =  (TextView) findViewById(R.id.tv_course_1);
		course2Text =  (TextView) findViewById(R.id.tv_course_2);
		course3Text =  (TextView) findViewById(R.id.tv_course_3);
		course4Text =  (TextView) findViewById(R.id.tv_course_4);
		totalText =  (TextView) findViewById(R.id.tv_total);
		findViewById(R.id.admin_common_top_back).setOnClickListener(new StudentStatisticsFinishListener(this));
		TextView titleText = (TextView)  findViewById(R.id.admin_common_top_title);
		titleText.setText(getString(R.string.admin_student_statistics));
		
		TextView tipText = (TextView) findViewById(R.id.tv_admin_common_tip);
		tipText.setText(getString(R.string.admin_student_statistics_common_tip));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name matches the one started in onResume.
		MobclickAgent.onPageEnd(TAG + "学员统计");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG + "学员统计");
		MobclickAgent.onResume(this);
	}
	
	
}
