/*
 * Online customer service screen that hides the window title, sets the title fragment's heading,
 * and registers this activity as the click listener of the submit text view.
 */
package com.galretix.dscp.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galretix.dscp.BaseActivity;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;

public class OnlineServiceActivity extends BaseActivity implements View.OnClickListener{
	private TextView submitView ;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the title back button id does anything, opening the help screen; every other id,
		// including the submit view's, reaches the default branch.
		case R.id.btn_title_back:
			startActivity(new Intent(this, HelpActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_customer_service); 
		TitleViewFragment titleViewFragment = (TitleViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title_back_view);
		titleViewFragment.setTitle(R.string.category_online_service); // back 添加标题
		submitView=(TextView)findViewById(R.id.textview_online_submit);
		submitView.setOnClickListener(this);
		
	}
	
}
