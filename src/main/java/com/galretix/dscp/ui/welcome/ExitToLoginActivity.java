/*
 * Opens LoginActivity with a slide-from-left transition and immediately finishes itself, so it
 * exists only as a brief step that shows its layout and hands control back to the login screen.
 */
package com.galretix.dscp.ui.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.dxy.xiaojialaile.R;

public class ExitToLoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_to_login);
		startActivity(new Intent(this, LoginActivity.class));
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
		finish();
	}
}
