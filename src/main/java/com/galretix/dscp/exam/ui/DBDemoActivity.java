/*
 * Shows the activity_dbdemo layout; onCreate does nothing beyond setting that content view.
 */
package com.galretix.dscp.exam.ui;

import android.app.Activity;
import android.os.Bundle;

import com.dxy.xiaojialaile.R;

public class DBDemoActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dbdemo);
		
		new StringBuffer();
	}

}
