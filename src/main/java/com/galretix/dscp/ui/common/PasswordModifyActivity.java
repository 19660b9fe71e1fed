/*
 * Password change screen. A commit click validates the old, new and confirmation fields. When all
 * checks pass, it hands a member holding the login name and both passwords to an asynchronous
 * task, whose result goes to the response listener. The back icon just closes the screen.
 */
package com.galretix.dscp.ui.common;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.common.lib.core.util.StringUtil;
import com.galretix.dscp.BaseActivity;
import com.galretix.dscp.model.Member;
import com.galretix.dscp.task.ModifyPasswordTask;
import com.dxy.xiaojialaile.R;

public class PasswordModifyActivity extends BaseActivity implements View.OnClickListener {

	private EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
	private Button commitButton;
	private ImageView backView;
	private String memberType; // 会员类型
	private String loginName; // 用户登录名，即登录手机号码

	/**
	 * 显示提示对话框
	 * 
	 * @param message 提示内容
	 */
	final void showAlert(String message) {
		// Tapping outside the dialog dismisses it, since no buttons are set on it.
		AlertDialog alert = new AlertDialog.Builder(this).setIcon(getResources().getDrawable(R.drawable.login_error_icon)).setTitle("提示").setMessage(message)
				.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.iv_changepwd_btn_title_back:
			finish();
			break;

		case R.id.btn_changepwd_commit:

			String oldPwd = oldPwdEdit.getText().toString().trim();
			String newPwd = newPwdEdit.getText().toString().trim();
			String confirmNewPwd = confirmPwdEdit.getText().toString().trim();
			// Checks stop at the first failure, in this order: old blank, new blank, new length,
			// confirm blank, mismatch.
			if (StringUtil.isBlank(oldPwd)) {
				showAlert("原密码不能为空！");
				return;
			}
			if (StringUtil.isBlank(newPwd)) {
				showAlert("新密码不能为空！");
				return;
			}
			// Length is taken after trimming and must be 4 to 12; for example, "  abc " trims to 3
			// characters and is rejected.
			if (newPwd.length() < 4 || newPwd.length() > 12) {
				showAlert("新密码输入格式有误,请输入4-12位字母或数字");
				return;
			}
			if (StringUtil.isBlank(confirmNewPwd)) {
				showAlert("确认密码不能为空！");
				return;
			}
			if (!newPwd.equals(confirmNewPwd)) {
				showAlert("确认密码与新密码不一致，请重新输入！");
				return;
			}
			// 创建PwdMember 交给ModifyPasswordTask 异步修改密码
			Member member = new Member();
			// The login name, read from the loginName intent extra, serves as the mobile number.
			member.setMobileNo(this.loginName);
			member.setOldPassword(oldPwd); // 压入原始密码和密码
			member.setNewPassword(newPwd);
			
			ModifyPasswordTask modifyPasswordTask = new ModifyPasswordTask(this, new PasswordModifyResponseListener(PasswordModifyActivity.this));
			// Runs the task with a single-element member array as its parameters.
			modifyPasswordTask.execute(new Member[] { member });
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password); // 绑定activity_change_password布局文件

		// Both extras are null if the launching intent omits them.
		this.memberType = getIntent().getStringExtra("memeberType");
		this.loginName = getIntent().getStringExtra("loginName");
		oldPwdEdit = (EditText) findViewById(R.id.et_changepwd_old_pwd);
		newPwdEdit = (EditText) findViewById(R.id.et_changepwd_new_pwd);
		confirmPwdEdit = (EditText) findViewById(R.id.et_changepwd_new_pwd_two);

		backView = (ImageView) findViewById(R.id.iv_changepwd_btn_title_back);
		backView.setOnClickListener(this);
		commitButton = (Button) findViewById(R.id.btn_changepwd_commit);
		commitButton.setOnClickListener(this);

	}
}
