/*
 * Shows a static learning-progress screen from its layout, with a back image that closes the
 * activity.
 */
package com.galretix.dscp.ui.student;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.galretix.dscp.ProgressActivity;
import com.dxy.xiaojialaile.R;

public class StudentLearningProgressActivity extends ProgressActivity implements OnClickListener{
	
	private ImageView backButton = null;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_stu_learnpro_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this runs before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_learning_progress);
		
		this.backButton = (ImageView) findViewById(R.id.iv_stu_learnpro_back);
		this.backButton.setOnClickListener(this);
	}

}
